/*
 * Builds and drives the main vending screen for one layout. onCreate binds the layout's views and
 * registers a vend event listener. onResume rebuilds the bottom goods strip, title bar, images and
 * text ad, then either runs a shimmer placeholder until coil data arrives or adds the selection
 * fragment. After that, almost everything is driven by VendListener, which switches on the integer
 * event ID from TcnVendIF and updates dialogs, toasts, fragments and the ad surfaces. The
 * selection and pay fragments share the goods frame and are swapped with hide/show transactions,
 * while an ad-showing flag kept in UICommon gates the bottom strip and several event paths.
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

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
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
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.FragmentPay2;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.DialogSopCar;

/**
 * A single instance is shared through getInstance. The standby surfaces and the showScree,
 * hideScree and OnHandShipping members used below are inherited from ShopUIBase, since this class
 * assigns or calls them without declaring them.
 */
public class ShopUIType3 extends ShopUIBase {
	/**
	 * Tag passed to every LoggerDebug, LoggerInfo and LoggerError call in this class.
	 */
	static private final String TAG = "ShopUIType3";
	/*************************************************************************************
	 * private member
	 ************************************************************************************/
	private RvAdapter mainRvAdapter;
	/**
	 * Drives auto-scrolling of main_bottom_rv. initRv replaces it on each resume, stopping the old
	 * instance first so two scrollers never move the same list.
	 */
	private GoodsRecyclerView goodsRecyclerView;


	/**
	 * Stays false until initFragment runs, and onResume resets it. The first coil-count event
	 * after a resume therefore builds the selection fragment, while later ones only refresh it.
	 */
	private boolean m_bHasData = false;
	/**
	 * Lazily created by getInstance and never cleared in this class, so the same object is reused
	 * across activity recreations.
	 */
	private static ShopUIType3 m_Instance = null;
	/**
	 * onResume fills this from getAliveCoilCount and event 1 overwrites it with param1. It is only
	 * read in onResume, to choose between the shimmer placeholder and the selection fragment.
	 */
	private static int m_listData_count = 0;

	private TextView m_main_balance = null;
	private TextView m_main_temperature = null;
	private TextView m_main_time = null;
	private ShimmerTextView m_ShimmerTextView = null;
	private Shimmer m_Shimmer = null;

	private RelativeLayout m_GoodsLayout = null;
	private FrameLayout m_goods_frame = null;
	private LinearLayout m_function_bar_layout = null;

	private TextView m_main_machine_id = null;
	private ImageView main_signal = null;


	private TcnImageView main_advert_right = null;
	private TcnImageView main_image_gouwu = null;
	private SurfaceView m_surface_advert_video = null;
	private SurfaceView m_surface_advert_image = null;
	private TextView m_TextSurfaceView = null;
	private Button m_ButtonKeyboard = null;
	private Button m_ButtonHelp = null;

	private OutDialog m_OutDialog = null;
	private LoadingDialog m_LoadingDialog = null;

	/**
	 * Created by getFragmentTransaction and shown or hidden in the goods frame; onPause destroys
	 * its view and drops the reference so the next resume creates a fresh one.
	 */
	private FragmentSelectionType3 m_fragmentSelection = null;
	/**
	 * Created on the first showDialogPay call; onPause removes it from the manager but keeps the
	 * object, and showDialogPay adds it back when isAdded is false.
	 */
	private FragmentPay2 m_fragmentPay = null;
	private FragmentVerify m_fragmentVerify = null;

	private DialogVerify m_DialogVerify = null; // 键盘
	private DialogHelp m_DialogHelp = null; // 帮忙
	/**
	 * Shopping-cart dialog, created lazily by showCar and closed by backMainMenu, dismissAllDialog
	 * and dismissGoodsCar.
	 */
	private DialogSopCar mDialogGoodsCar = null;
	private DialogSetDeviceInfo m_DialogSetDeviceInfo = null; // 设备配置

	/**
	 * The hosting activity, set in onCreate and used by every view, dialog, string lookup and
	 * fragment transaction here; all other methods assume onCreate has run.
	 */
	private MainAct m_MainActivity = null;
	/**
	 * Re-fetched from the activity each time a transaction is built and cleared in onPause, so
	 * removeFragment only acts when a transaction was built since the last resume.
	 */
	private FragmentManager m_fragmentManager = null;

	private TextSwitcher m_TextSwitcher = null;

	private RecyclerView main_bottom_rv = null;

	/**
	 * Listener objects are created once per instance, so the same VendListener is registered on
	 * resume and unregistered on pause and destroy.
	 */
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	private PayDismissListener m_DismissListener = new PayDismissListener();
	private PayShowListener m_ShowListener = new PayShowListener();

	private VendListener m_vendListener = new VendListener();

	/**
	 * Read once in onCreate. When true, showMediaAdScreen clears or defers to the cart, and event
	 * 130 closes the cart once no goods remain.
	 */
	private boolean isShopCar = false;
	private ShopSuccessDialog m_shopSuccessDialog = null;
	private UsbProgressDialog m_upProgress = null;
	private TextView mainCarNum;
	/**
	 * Remaining goods count taken from param3 of event 130; shipSuccessTips picks the cart wording
	 * while it is above zero.
	 */
	private int residueGoods;

	/**
	 * Synchronized on the class, so concurrent first calls still create exactly one instance.
	 */
	public synchronized static ShopUIType3 getInstance() {
		if (m_Instance == null) {
			m_Instance = new ShopUIType3();
		}
		return m_Instance;
	}

	/*************************************************************************************
	 * public method
	 ************************************************************************************/
	@Override
	public void onCreate(MainAct oAct) {
		m_MainActivity = oAct;
		// Must come before any findViewById below, which all look up views in this layout.
		m_MainActivity.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_3);

		// UICommon is initialised before the surfaces are handed to it in the lines that follow.
		UICommon.getInstance().init(oAct.getApplication(), oAct);
		TcnVendIF.getInstance().hideSystemBar();

		m_main_machine_id = (TextView) oAct.findViewById(R.id.title_bar_machine_id);
		m_main_balance = (TextView) oAct.findViewById(R.id.title_bar_balance);
		m_main_temperature = (TextView) oAct.findViewById(R.id.title_bar_temperature);
		m_main_time = (TextView) oAct.findViewById(R.id.title_bar_time);
		main_signal = (ImageView) oAct.findViewById(R.id.title_bar_signal);

		// Each of the four surfaces is passed to UICommon here, and onDestroy removes the
		// callbacks for the same four in the same way.
		m_surface_advert_video = (SurfaceView) oAct.findViewById(R.id.advert_video);
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		m_surface_advert_image = (SurfaceView) oAct.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
		m_surface_standby_video = (SurfaceView) oAct.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image = (SurfaceView) oAct.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);
		main_advert_right = (TcnImageView) oAct.findViewById(R.id.main_advert_right);
		main_image_gouwu = (TcnImageView) oAct.findViewById(R.id.main_image_gouwu);

		m_GoodsLayout = (RelativeLayout) oAct.findViewById(R.id.goods_frame_layout);
		m_goods_frame = (FrameLayout) oAct.findViewById(R.id.goods_frame);

		m_function_bar_layout = (LinearLayout) oAct.findViewById(R.id.main_function_bar_layout);
		// The keyboard and help buttons may be absent from the layout, so a click listener is
		// attached only to those that were found.
		Button button = (Button) oAct.findViewById(R.id.function_bar_btn_keyboard);
		m_ButtonKeyboard = button;
		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		}
		button = (Button) oAct.findViewById(R.id.function_bar_btn_help);
		m_ButtonHelp = button;
		if (m_ButtonHelp != null) {
			m_ButtonHelp.setOnClickListener(m_ClickListener);
		}
		// The cart setting is read only here, so changing it takes effect only after the screen is
		// created again.
		isShopCar = TcnShareUseData.getInstance().getOpenShopCar();
		m_ShimmerTextView = (ShimmerTextView) oAct.findViewById(R.id.goods_shimmer_tv_loading);
		m_Shimmer = new Shimmer();
		m_Shimmer.setDuration(3000);
		m_TextSwitcher = (TextSwitcher) oAct.findViewById(R.id.main_text_switcher);
		// The switcher asks this factory for each child TextView it alternates between. Each child
		// gets red, centred text with a dip size taken from UICommon, and uses the activity as
		// context, which is why m_MainActivity is set first.
		m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView tv = new TextView(m_MainActivity);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.CENTER);
				return tv;
			}
		});
		main_bottom_rv = (RecyclerView) oAct.findViewById(R.id.main_bottom_rv);
		// onPause unregisters this listener, so onResume registers it again.
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	@Override
	public void onResume() {
		// Registers the listener before issuing the queries below, so their result events, such as
		// event 1 with the coil count, reach VendListener.
		super.onResume();
		TcnVendIF.getInstance().registerListener(m_vendListener);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");
		showQuickSetupGuide();
		// Reset before any path below can call initFragment, so the coil event that follows a
		// resume takes the build branch.
		m_bHasData = false;
		// initView hides any running ad and rebuilds the bottom strip before the title bar, images
		// and text are filled in.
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
		if (TcnVendIF.getInstance().getAliveCoil() == null || m_listData_count <= 0
				|| TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
			m_Shimmer.start(m_ShimmerTextView);
		} else {
			initFragment();
		}
		// 706: 切换滚动文字
		TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1L, 1000L, null);
	}

	@Override
	public void onPause() {
		// Unregisters first so no event handler touches fragments or views while they are being
		// removed.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// removeFragment needs m_fragmentManager, so it must run before that field is cleared at
		// the end of this method.
		removeFragment();
		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.GONE);
		}
		// Destroys the selection view and drops the reference, so getFragmentTransaction creates
		// and adds a new fragment on the next resume.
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

	@Override
	public void onDestroy() {
		// Unregistered again in case onDestroy is reached without a matching onPause; onCreate hid
		// the system bar, and it is shown again next.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		TcnVendIF.getInstance().showSystembar();
		if (goodsRecyclerView != null) {
			// Stops the bottom strip scroller so it does not keep running after the views go away.
			goodsRecyclerView.stopAllScroll();
		}

		if (m_DialogVerify != null) {
			// Each dialog has its listeners cleared before it is dismissed, so the dismissal
			// during teardown calls no handler. deInit runs before the reference is dropped.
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

		if (mDialogGoodsCar != null) {
			mDialogGoodsCar.setOnDismissListener(null);
			mDialogGoodsCar.setOnShowListener(null);
			if (mDialogGoodsCar.isShowing()) {
				mDialogGoodsCar.dismiss();
			}
			mDialogGoodsCar.deInit();
			mDialogGoodsCar = null;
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

		// Removes the surface callbacks that onCreate registered through the four UICommon
		// setters, then clears each reference.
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

		// Cancels the shimmer animation before dropping it; the null checks make a second teardown
		// harmless.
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

	/*************************************************************************************
	 * private method
	 ************************************************************************************/
	protected void initTitleBar() {
		// The two branches differ only in a fixed text prefix and the string resource placed
		// before the machine ID from TcnShareUseData.
		if (TcnVendIF.getInstance().isFuPinServerAddress()) {
			m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		} else {
			m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		}
	}

	/**
	 * hideMediaAd at the start makes every resume begin with the ad hidden and its timing
	 * restarted, before the bottom strip is rebuilt.
	 */
	protected void initView() {
		if (m_TextSurfaceView != null) {
			m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
			m_TextSurfaceView.setVisibility(View.VISIBLE);
			if (!TcnShareUseData.getInstance().isShowShopping()) {
				m_function_bar_layout.setVisibility(View.GONE);
			}
		}
		// 当前界面初始化，没有初始状态就默认还没在广告中
		hideMediaAd();
		initRv();
	}

	/**
	 * When no pay UI is showing, issues reqShowOrHideAdMedia(1), the same request hideMediaAd
	 * sends after hiding the ad.
	 */
	private void initRv() {
		if (!UICommon.getInstance().isPayShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
		// Horizontal list whose adapter takes the bottom data list from TcnVendIF and the
		// show-by-goods-code setting.
		main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false));
		mainRvAdapter = new RvAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(), TcnShareUseData.getInstance().isShowByGoodsCode());
		mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);
		main_bottom_rv.setAdapter(mainRvAdapter);
		// refresh sets the strip's visibility from the current ad state before the new scroller
		// starts.
		refresh();
		// The previous scroller is stopped before a new one is built on the same view, so only one
		// scroll loop runs.
		if (goodsRecyclerView != null) {
			goodsRecyclerView.stopAllScroll();
		}
		goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
		goodsRecyclerView.startScrollSingle();
	}

	private void pauseRvScroll() {
		if (goodsRecyclerView != null) {
			goodsRecyclerView.pauseScroll();
		}
	}


	private void playRvScroll() {
	
		if (goodsRecyclerView != null) {
			goodsRecyclerView.playScroll();
		}
	
	}

	/**
	 * Pushes the current bottom data list into the adapter, then shows the strip only while the
	 * screen ad is showing.
	 */
	private void refresh() {
		if (mainRvAdapter != null) {
			mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
		}
		showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());
	}

	/**
	 * The strip is visible only when showRv is true and the bottom list has at least one item. For
	 * example, showRv true with a count of 0 gives GONE, and showRv false always gives GONE.
	 */
	private void showOrHideRv(boolean showRv) {
		if (showRv) {
			if (TcnVendIF.getInstance().getDataListBottomCount() > 0) {
				main_bottom_rv.setVisibility(View.VISIBLE);
			} else {
				main_bottom_rv.setVisibility(View.GONE);
			}
		} else {
			main_bottom_rv.setVisibility(View.GONE);
		}
	}

	protected void initTextAd() {
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
		}
	}



	/**
	 * Uses the right-hand bitmap from TcnVendIF when there is one. Otherwise, for a non-Chinese
	 * locale it clears the image and sets an English background resource; for a Chinese locale it
	 * leaves the view as the layout set it.
	 */
	private void setBitmapRight() {
		if (main_advert_right == null) {
			return;
		}

		if (TcnVendIF.getInstance().getRightBitmap() != null) {
			main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
		} else {
			if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
				main_advert_right.setImageBitmap(null);
				main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
			}

		}
	}

	/**
	 * Same fallback rule as setBitmapRight, applied to the image view with its own English
	 * resource.
	 */
	protected void setBitmapGouwu() {
		if (main_image_gouwu == null) {
			return;
		}

		if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
			main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
		} else {
			if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
				main_image_gouwu.setImageBitmap(null);
				main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
			}
		}
	}

	/*
	 * 返回到主菜单.
	 */
	private void backMainMenu() {
		// Refreshes the balance, then hides the pay fragment and shows the selection fragment in
		// one transaction, but only when a pay fragment exists.
		setBalance();
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction trans = m_fragmentManager.beginTransaction();
		// 隐藏另一个Fragment, 显示选择Fragment.
		if (trans != null && m_fragmentPay != null) {
			trans.hide(m_fragmentPay).show(m_fragmentSelection).commit();
		}
		// The cart stays open while UICommon reports a successful shipment; dismissAllDialog
		// resets that flag to false.
		if (mDialogGoodsCar != null && !UICommon.getInstance().isShipSuccessed()) {
			mDialogGoodsCar.dismiss();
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

	/*
	 * setBalance.
	 */
	private void setBalance() {
		// The balance is shown only when the string parses as a number above zero. For example,
		// "0" or an empty string hides the view and "2.5" shows it. Double.valueOf throws on text
		// that is not a number.
		if (m_main_balance != null) {
			String balance = TcnVendIF.getInstance().getBalance();
			if (balance != null && balance.length() > 0 && Double.valueOf(balance) > 0) {
				m_main_balance.setVisibility(View.VISIBLE);
				String sText = m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance();
				m_main_balance.setText(sText);
			} else {
				m_main_balance.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 货道出货，去取货.
	 */
	private void takeAwayGoodsMenu(int iCol, String sName) {
		// Cancels any shipping dialog first, so only the take-away notice stays on screen.
		if (m_OutDialog != null) {
			m_OutDialog.cancel();
		}
		// A missing name or a slot below 1 gives the generic receive-goods title, and otherwise
		// the product name is used. For example, event 93 calls this with 0 and null and gets the
		// generic title. iCol is only used in this check.
		if (sName == null || sName.length() < 1 || iCol < 1) {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity,
						m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
						m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
		} else {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), sName);
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(sName);
			}
		}
		// The loading dialog is reused when it exists and shown with a display time of 60, longer
		// than the 2 used for the ship-success and failure notices.
		m_LoadingDialog.setShowTime(60);
		m_LoadingDialog.show();
	}

	/**
	 * When there is no background bitmap, the layout keeps its current background.
	 */
	public void setBackgroundBitmap() {
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (bitmap != null) {
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}

	private void selectKeyboard() {
		if (m_ButtonKeyboard == null) {
			return;
		}
		m_ButtonKeyboard.setSelected(true);
		m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
	}

	// 移除fragment
	private void removeFragment() {
		// Removes every fragment that exists in one committed transaction; with no manager (no
		// transaction built since resume) nothing is removed.
		if (m_fragmentManager != null) {
			FragmentTransaction trans = m_fragmentManager.beginTransaction();
			if (trans != null) {
				if (m_fragmentSelection != null) {
					trans.remove(m_fragmentSelection);
				}

				if (m_fragmentPay != null) {
					trans.remove(m_fragmentPay);
				}

				if (m_fragmentVerify != null) {
					trans.remove(m_fragmentVerify);
				}
				trans.commit();
			}
		}
	}

	/**
	 * Returns a transaction that is not yet committed, so the caller must commit it. When the
	 * selection fragment is missing, or exists but is no longer added, a new one is created and
	 * added to the goods frame in this transaction.
	 */
	private FragmentTransaction getFragmentTransaction() {
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction trans = m_fragmentManager.beginTransaction();
		if (m_fragmentSelection == null) {
			m_fragmentSelection = new FragmentSelectionType3();
			trans.add(m_goods_frame.getId(), m_fragmentSelection);
		} else {
			if (!m_fragmentSelection.isAdded()) {
				trans.remove(m_fragmentSelection);
				m_fragmentSelection = new FragmentSelectionType3();
				trans.add(m_goods_frame.getId(), m_fragmentSelection);
			}
		}

		return trans;
	}

	/**
	 * Shows a modal alert with the given string resource. Its positive button sends message 206
	 * through AppToComControl.
	 */
	private void DisplayError(int resId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
		builder.setTitle("提示");
		builder.setMessage(resId);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		builder.create().show();
	}

	/**
	 * Does nothing once the activity is finishing. Otherwise it clears the ship-success flag and
	 * closes help, keyboard, pay and cart. Unlike backMainMenu, it always dismisses the cart.
	 */
	private void dismissAllDialog() {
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
		// Hiding the pay fragment uses a fresh manager and transaction here, and assumes the
		// selection fragment was set up by initFragment.
		if (m_fragmentPay != null) {
			// 隐藏支付Fragment, 显示选择Fragment.
			m_fragmentManager = m_MainActivity.getFragmentManager();
			m_fragmentManager.beginTransaction().hide(m_fragmentPay).show(m_fragmentSelection).commit();
		}
		if (mDialogGoodsCar != null) {
			mDialogGoodsCar.dismiss();
		}
	}

	/**
	 * Runs only when shopping is enabled in settings and the activity is not finishing. It closes
	 * the help and keyboard dialogs so the pay screen is not covered.
	 */
	private void showDialogPay() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());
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
		FragmentTransaction trans = m_fragmentManager.beginTransaction();
		// The pay fragment is added on first use, or added again after onPause removed it. The
		// same transaction then hides the selection fragment and shows pay, so the two never
		// appear together.
		if (m_fragmentPay == null) {
			m_fragmentPay = new FragmentPay2();
			trans.add(m_goods_frame.getId(), m_fragmentPay);
		} else if (!m_fragmentPay.isAdded()) {
			trans.add(m_goods_frame.getId(), m_fragmentPay);
		}
		// 隐藏选择Fragment, 显示支付Fragment.
		trans.hide(m_fragmentSelection).show(m_fragmentPay).commit();
	}

	/**
	 * The guide dialog is posted to the machine-ID view's queue, so it opens after the current
	 * resume work finishes. A single dialog instance is reused across resumes.
	 */
	protected void showQuickSetupGuide() {
		if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
			if (m_main_machine_id != null) {
				m_main_machine_id.post(new Runnable() {
					@Override
					public void run() {
						if (m_DialogSetDeviceInfo == null) {
							m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
						}
						m_DialogSetDeviceInfo.show();
					}
				});
			}
		}
	}

	/**
	 * Dispatches each vend event by m_iEventID. m_lParam1 and m_lParam2 are used as ints,
	 * m_lParam3 is cast down to int, and m_lParam4 carries text. IDs not listed fall to default
	 * and are ignored.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID) {
				// Reloads the scrolling text ad from settings; event 260 does the same.
				case 36:
					initTextAd();
					break;
				// A param1 of 1 shows the ad screen, subject to the guards in showMediaAdScreen,
				// and any other value hides it.
				case 37:
					TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
					if (cEventInfo.m_lParam1 == 1) {
						showMediaAdScreen();
					} else {
						hideMediaAd();
					}
					break;
				case 98:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), Toast.LENGTH_LONG);
					break;
				case 99:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				// The first coil event after a resume builds the selection fragment, and later
				// ones only refresh it. m_bHasData tells the two cases apart.
				case 1:
					// 获取列表数据.
					TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1 + " m_bHasData: " + m_bHasData);
					m_listData_count = cEventInfo.m_lParam1;
					if (!m_bHasData) {
						initFragment();
					} else {
						if (m_fragmentSelection != null) {
							m_fragmentSelection.refresh();
						}
					}
					break;
				case 14:
					// 余额显示.
					setBalance();
					break;
				// Manual shipment: the base handler runs and the balance is updated, refunds are
				// disabled and the pay UI is swapped back to selection. The out dialog then shows
				// slot param1.
				case 15: // 手动出货.
					OnHandShipping(cEventInfo.m_lParam1);
					if (m_fragmentPay != null) {
						UICommon.getInstance().setCanRefund(false);
						// 关闭支付ui.
						m_fragmentManager = m_MainActivity.getFragmentManager();
						FragmentTransaction trans = m_fragmentManager.beginTransaction();
						// 隐藏另一个Fragment, 显示选择Fragment.
						trans.hide(m_fragmentPay).show(m_fragmentSelection).commit();
					}
					// Non-empty param4 becomes the dialog text and its data is cleaned. Otherwise
					// the standard shipping text is used.
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1), cEventInfo.m_lParam4);
						} else {
							m_OutDialog.setText(cEventInfo.m_lParam4);
						}
						m_OutDialog.cleanData();
					} else {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(cEventInfo.m_lParam1),
									m_MainActivity.getString(R.string.ui_base_notify_shipping));
						} else {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
						}
					}
					m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
					m_OutDialog.show();
					break;
				// Ship success: shipSuccessTips picks the wording from lift mode and the remaining
				// cart count.
				case 16:
					shipSuccessTips();
					break;
				// Ship failure: replaces the shipping dialog with a failure notice shown for a
				// display time of 2.
				case 17:
					if (m_OutDialog != null) {
						m_OutDialog.cancel();
					}
					if (m_LoadingDialog == null) {
						m_LoadingDialog = new LoadingDialog(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_shipment_fail),
								m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
					}
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
					m_LoadingDialog.setShowTime(2);
					m_LoadingDialog.show();
					break;
				// Slot fault toast built from slot param1 and the code text in param4.
				case 18:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
					break;
				case 19: // 如果在选货界面点了商品,这里就显示支付界面了.
					showDialogPay();
					break;
				// Invalid slot: shows a toast at the configured size and closes every open dialog
				// and the pay UI.
				case 20:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),
							TcnVendIF.getInstance().getToastTestSize());
					dismissAllDialog();
					break;
				// Sold out: names the slot when param1 is positive, then closes dialogs the same
				// way as event 20.
				case 21:
					if (cEventInfo.m_lParam1 > 0) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1
								+ m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					} else {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					}
					dismissAllDialog();
					break;
				case 22:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
					break;
				case 23: //退款成功
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
					break;
				case 27:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 34: // 支付时间.
					if (m_fragmentPay != null) {
						if (cEventInfo.m_lParam1 <= 0) {
							// 如果支付时间到了.
							m_fragmentManager = m_MainActivity.getFragmentManager();
							FragmentTransaction trans = m_fragmentManager.beginTransaction();
							// 隐藏另一个Fragment, 显示选择Fragment.
							if (trans != null) {
								trans.hide(m_fragmentPay);
								if (m_fragmentSelection != null) {
									trans.show(m_fragmentSelection);
								}
								trans.commit();
							}
						} else {
							// 更新剩余时间.
							m_fragmentPay.setPayTime(cEventInfo.m_lParam1);
						}
					}
					break;
				// Shows param4 as a toast and closes all dialogs.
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
				// Passes param1 to replenishWithOnekey.
				case 107:
					replenishWithOnekey(cEventInfo.m_lParam1);
					break;
				case 109:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
					break;
				// Reuses or creates the out dialog with the shipping text and no slot number.
				case 110:
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "",
								m_MainActivity.getString(R.string.ui_base_notify_shipping));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
					m_OutDialog.setNumber("");
					m_OutDialog.show();
					break;
				case 120:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				// param3 is the remaining goods count. With the cart enabled and nothing left, a
				// delayed 705 message closes the cart after 2000 ms.
				case 130: {
					int sno = cEventInfo.m_lParam1;
					int size = cEventInfo.m_lParam2;
					residueGoods = (int) cEventInfo.m_lParam3;
					if (isShopCar && residueGoods == 0) {
						// 705: 关闭购物车
						TcnVendIF.getInstance().sendMsgToUIDelay(705, 2000L);
					}
					TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + sno + " size:" + size);
					break;
				}
				case 150:
					setPlayStandbyImage();
					break;
				case 151:
					setPlayStandbyVideo();
					break;
				// param1 below 1000 uses the slot-fault wording and anything else the slot-error
				// wording. For example, 12 gives a fault toast and 1200 an error toast, both with
				// code param2.
				case 158:
					if (cEventInfo.m_lParam1 < 1000)
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					else
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					break;
				case 159:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
					break;
				// Events 170 to 178 share one USB progress dialog; the start events create it when
				// needed, and the result events only act when it exists.
				case 170:
					//----usb 升级安卓用
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
					break;

				// param1 equal to 1 shows the success text and any other value the failure text;
				// the dialog is dismissed right after.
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

					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
					break;

				// Unlike the image and log result events, the config-read result leaves the dialog
				// open.
				case 175:
					if (m_upProgress != null) {
						if (cEventInfo.m_lParam1 == 1) {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
						} else {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
						}
					}
					break;

				// The config-alter start text has param1 appended to it.
				case 176:

					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
					break;

				// Skipped when no progress dialog exists, since only a start event creates it.
				case 177:
					if (m_upProgress == null) {
						break;
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
					break;

				case 178:
					if (m_upProgress != null) {
						m_upProgress.dismiss();
					}
					break;
				case 190:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					break;
				case 191:
					if (m_main_temperature != null) {
						m_main_temperature.setText(cEventInfo.m_lParam4);
					}
					break;
				// Closes the activity; event 729 does the same.
				case 251:
					m_MainActivity.finish();
					break;
				// Shows the wait text with a display time of 20; event 258 dismisses it.
				case 257:
					// 通讯并出货.
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "",
								m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					m_OutDialog.setShowTime(20);
					m_OutDialog.show();
					break;
				case 258:
					// 通讯并出货完成.
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					break;
				case 260:
					initTextAd();
					break;
				// Only acts while the setup guide dialog exists, passing param4 to it.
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
				// Refreshes the balance and toasts param4 followed by the unit from settings.
				case 310:
				case 311:
					// 刷新余额
					setBalance();
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
					break;
				case 312:
					setBalance();
					break;
				case 313:
					// A param1 of -1 shows the coin-back notice and 0 shows the text in param4, or
					// the coin-back success text when it is empty. Any other value shows nothing.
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
				// Same branching as event 313.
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
				// Each of these four IDs only toasts param4 at the configured size.
				case 318:
				case 319:
				case 320:
				case 337:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					break;
				// Handles lifter states in param1: 3 shows the take-away notice for slot param2, 1
				// closes it, and 8, 7 and 9 drive the heating text. Any other state is ignored.
				case 380:
					if (cEventInfo.m_lParam1 == 3) {
						//等待取货
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1) {
						//电梯回归原位
						TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
						//取货完成
						if (m_LoadingDialog != null) {
							m_LoadingDialog.dismiss();
						}
						//取货成功页面没关闭走到这里
						if (m_shopSuccessDialog != null) {
							m_shopSuccessDialog.dismiss();
						}
					} else if (cEventInfo.m_lParam1 == 8) {
						//加热
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
						}
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
						m_OutDialog.show();
						showMediaAdScreen();
					} else if (cEventInfo.m_lParam1 == 7) {
						// 正在加热
						if (m_OutDialog == null || m_OutDialog.isShowing()) {
							break;
						}
						m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
						m_OutDialog.show();
					} else if (cEventInfo.m_lParam1 == 9) {
						// 加热结束
						if (m_OutDialog == null) {
							break;
						}
						m_OutDialog.setSyTime(0, "");
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.show();
					}
					break;
				// Events 400 and 401 only update an existing loading dialog and never create one.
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
						m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				// param1 of -1 shows the out dialog with slot param2 and a display time of 10. Any
				// other value closes it and shows a loading notice for a display time of 2.
				case 433:
					if (cEventInfo.m_lParam1 == -1) {
						//取货异常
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
				case 450:
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 451:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					break;
				case 461:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), Toast.LENGTH_LONG);
					break;
				case 462:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				case 463:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				case 464:
					backMainMenu();
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				case 465:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				// Only a param1 of -1 shows a toast.
				case 470:
					if (-1 == cEventInfo.m_lParam1) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					}
					break;
				// Asks the user to confirm, then passes param4 to UICommon.reqPermission.
				case 600:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));
					UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
					break;
				// Event 701 opens the cart dialog and 702 sets the cart badge from param2.
				case 701:
					showCar();
					break;
				case 702:
					int num = cEventInfo.m_lParam2;
					setCarnum(num);
					break;
				case 703:
					if (mDialogGoodsCar != null) {
						mDialogGoodsCar.isShowing();
					}
					break;
				// Same as event 19: opens the pay fragment.
				case 704:
					showDialogPay();
					break;
				case 705:
					dismissGoodsCar();
					break;
				// Carries the line index in param1; switchText schedules the next 706.
				case 706:
					switchText(cEventInfo.m_lParam1);
					break;
				case 707:
					setBitmapRight();
					break;
				case 709:
					setBitmapGouwu();
					break;
				// Keyboard events are sent to both the verify dialog and the verify fragment,
				// whichever exists.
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
					//验证码输入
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
				case 737:
					if (m_DialogVerify != null) {
						m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
					}
					break;
				// Event 800 refreshes the bottom strip, 801 refreshes the selection fragment and
				// 810 starts its animation.
				case 800:
					refresh();
					break;
				case 801:
					if (m_fragmentSelection != null) {
						m_fragmentSelection.refresh();
					}
					break;
				case 810:
					if (m_fragmentSelection != null) {
						m_fragmentSelection.setAnim();
					}
					break;
				// States 3 and 1 act as in event 380; other states are ignored.
				case 1001:
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
						//取货完成
						if (m_LoadingDialog != null) {
							m_LoadingDialog.dismiss();
						}
						//取货成功页面没关闭走到这里
						if (m_shopSuccessDialog != null) {
							m_shopSuccessDialog.dismiss();
						}
					}
					break;
				// Only while the ad is showing, the ad is hidden when reqBodyCheckSpeak accepts
				// param1.
				case 1402:
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
							hideMediaAd();
						}
					}
					break;
				// Only while the ad is showing, a param4 of "1" hides the ad.
				case 1403:
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						if (cEventInfo.m_lParam4.equals("1")) {
							hideMediaAd();
						}
					}
					break;
				case 9:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				case 10:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), Toast.LENGTH_LONG);
					break;
				// QR-code updates are dropped until the pay fragment has been created.
				case 11:
					if (m_fragmentPay != null) {
						// 获取到微信二维码.
						m_fragmentPay.setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
					}
					break;
				case 12:
					if (m_fragmentPay != null) {
						// 获取到支付宝二维码.
						m_fragmentPay.setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
					}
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
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				// Events 40, 41 and 42 each open the error alert with their own message.
				case 40:
					TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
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
				// On the user main board, nothing happens when isVersionMoreThan22 is true and the
				// data type differs from the first DATA_TYPE entry; otherwise it returns to the
				// main menu. On other boards any showing ad is hidden first.
				case 48:
					if (TcnVendIF.getInstance().isUserMainBoard()) {
						if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {

						} else {
							backMainMenu();
						}
					} else {
						if (UICommon.getInstance().isScreenAdvertShowing()) {
							hideMediaAd();
						}
						backMainMenu();
					}
					break;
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
				// param1 picks the icon family (1 wifi, 9 wired, 0 signal) and param2 the level,
				// where 1 to 4 map to the level icons and anything else to the lowest one. A
				// param3 of 0 picks the plain icon and any other value the _b variant. For
				// example, 1,3,0 shows the wifi level-3 icon.
				case 74:
					if (1 == cEventInfo.m_lParam1) {
						// wifi.
						if (cEventInfo.m_lParam2 == 1) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_1_b);
							}
						} else if (cEventInfo.m_lParam2 == 2) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_2_b);
							}
						} else if (cEventInfo.m_lParam2 == 3) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_3_b);
							}
						} else if (cEventInfo.m_lParam2 == 4) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_full_4_b);
							}
						} else {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_0);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_wifi_0_b);
							}
						}
					} else if (9 == cEventInfo.m_lParam1) {
						// 网线
						if (cEventInfo.m_lParam3 == 0) {
							main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
						} else {
							main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
						}
					} else if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam2 == 1) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_1_b);
							}
						} else if (cEventInfo.m_lParam2 == 2) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_2_b);
							}
						} else if (cEventInfo.m_lParam2 == 3) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_3_b);
							}
						} else if (cEventInfo.m_lParam2 == 4) {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_4_b);
							}
						} else {
							if (cEventInfo.m_lParam3 == 0) {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0);
							} else {
								main_signal.setImageResource(R.mipmap.ic_qs_signal_full_0_b);
							}
						}
					}
					break;
				// Asks the help dialog, when it exists, to reload its content.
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
				case 78:
					setBalance();
					break;
				case 79:
					setBalance();
					break;
				case 80:
					setBalance();
					break;
				case 81:
					initTitleBar();
					break;
				// Shows the generic take-away notice, because a slot of 0 fails the check in
				// takeAwayGoodsMenu.
				case 93:
					takeAwayGoodsMenu(0, null);
					break;
				case 94:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
					dismissAllDialog();
					break;
				case 95:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * No-op; attached to the keyboard and help dialogs when they are created.
	 */
	private class PayShowListener implements DialogInterface.OnShowListener {

		@Override
		public void onShow(DialogInterface arg0) {
		}
	}

	private class PayDismissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface arg0) {
		}
	}

	/*************************************************************************************
	 * ButtonClickListener
	 ************************************************************************************/
	private class ButtonClickListener implements View.OnClickListener {
		/**
		 * Builds a transaction first, which creates the selection fragment if needed, then opens
		 * the dialog that matches the view's ID. Any exception finishes the activity and is
		 * logged.
		 */
		@Override
		public void onClick(View v) {
			int id = v.getId();
			try {
				getFragmentTransaction();

				if (R.id.function_bar_btn_car == id) {
					showCar();
				} else if (R.id.function_bar_btn_keyboard == id) {
					if (m_DialogVerify == null) {
						m_DialogVerify = new DialogVerify(m_MainActivity);
						m_DialogVerify.setOnDismissListener(m_DismissListener);
						m_DialogVerify.setOnShowListener(m_ShowListener);
					}
					m_DialogVerify.show();
				} else if (R.id.function_bar_btn_help == id) {
					if (m_DialogHelp == null) {
						m_DialogHelp = new DialogHelp(m_MainActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();
				}
			} catch (Exception e) {
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick " + "Exception e: " + e);
			}
		}
	}

	/**
	 * Both branches post to m_GoodsLayout, so the visibility changes run later on the UI thread,
	 * after the caller has already updated the ad flag.
	 */
	@Override
	protected void setStandbyAdvert(final boolean show) {
		if (TcnShareUseData.getInstance().isFullScreen()) {
			// 全屏广告
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					if (show) {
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
			// 长窄广告
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					// With a full-screen standby image on the narrow layout, showing also stops
					// normal ad play and hides both ad surfaces. The goods frame becomes INVISIBLE
					// rather than GONE, and hiding restores all three.
					if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
						// 当前是图片播放，并且播放的是全屏图片 只会有图片
						TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + show);
						if (show) {
							// 广告显示，隐藏界面待机广告
							TcnVendIF.getInstance().stopPlayAdvert();
							m_goods_frame.setVisibility(View.INVISIBLE);
							// 全屏广告会隐藏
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
						// 如果图片广告是全屏的，需要显示或隐藏
						showOrHideRv(show);
					} else {
						// 当前是视频播放，或者播放的是正常广告，图片视频正常显示和隐藏
						if (show) {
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
	 * bPlayImage is false only when all four conditions hold. In that state setStandbyAdvert has
	 * hidden the ad surfaces, so this method leaves them hidden.
	 */
	void setPlayImage() {
		boolean bPlayImage = true;
		if (!TcnShareUseData.getInstance().isFullScreen() // 当前是长窄广告
				&& TcnShareUseData.getInstance().isShowScreenProtect() // 广告是打开的
				&& TcnShareUseData.getInstance().isStandbyImageFullScreen() // 广告播放是全屏图片
				&& UICommon.getInstance().isScreenAdvertShowing()) { // 广告正在播放
			bPlayImage = false;
		}

		// After onDestroy both surfaces are null and the switch is skipped.
		if (m_surface_advert_video == null) {
			return;
		}

		if (m_surface_advert_image == null) {
			return;
		}

		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
		if (bPlayImage) {
			// 判断是否正在播放
			if (!TcnVendIF.getInstance().isPlaying()) {
				// 只有当前不是在播放才需要进行隐藏，否则会出现黑屏
				m_surface_advert_image.setVisibility(View.GONE);
			}
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirror of setPlayImage with the roles of the video and image surfaces swapped.
	 */
	private void setPlayVideo() {
		boolean bPlayVideo = true;
		if (!TcnShareUseData.getInstance().isFullScreen() // 当前是长窄广告
				&& TcnShareUseData.getInstance().isShowScreenProtect() // 广告是打开的
				&& TcnShareUseData.getInstance().isStandbyImageFullScreen() // 广告播放是全屏图片
				&& UICommon.getInstance().isScreenAdvertShowing()) { // 广告正在播放
			bPlayVideo = false;
		}

		if (m_surface_advert_video == null) {
			return;
		}

		if (m_surface_advert_image == null) {
			return;
		}

		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
		if (bPlayVideo) {
			// 判断是否正在播放
			if (!TcnVendIF.getInstance().isPlaying()) {
				// 只有当前不是在播放才需要进行隐藏
				m_surface_advert_video.setVisibility(View.GONE);
			}
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 显示广告.
	 */
	private void showMediaAdScreen() {
		// The guards run in order: ads disabled or already showing stop it. With the cart open,
		// only the ad timing is requested again, unless pay is showing. A visible pay fragment
		// also only requests the timing again.
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}

		if (UICommon.getInstance().isScreenAdvertShowing()) {
			return;
		}

		if (isShopCar) {
			if (mDialogGoodsCar != null && mDialogGoodsCar.isShowing()) {
				// 购物车正在显示时不进入广告
				if (!UICommon.getInstance().isPayShowing()) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "showMediaAdScreen");
					TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
				}
				return;
			}
			// With the cart enabled but closed, the shared cart data is cleared before the ad
			// starts.
			CommualCarData.getInstall().cleanData();
		}

		if (m_fragmentPay != null && m_fragmentPay.isVisible()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			return;
		}

		setStandbyAdvert(true);

		playRvScroll();

		// The flag is set last, after the posted standby switch and the strip scroll have been
		// started.
		UICommon.getInstance().setScreenAdvertShow(true);
	}

	/*
	 * 隐藏广告，并重新请求广告计时.
	 */
	@Override
	public void hideMediaAd() {
		// Does nothing when the screen protect is off. Otherwise it hides the ad, pauses the strip
		// and requests the ad timing again.
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAd");
		hideMediaAdNotRestart();

		pauseRvScroll();

		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	/*
	 * 隐藏广告.
	 */
	private void hideMediaAdNotRestart() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}

		// setStandbyAdvert posts its work, so the flag below is cleared before the views actually
		// change.
		setStandbyAdvert(false);

		// 停止广告播放
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();

		UICommon.getInstance().setScreenAdvertShow(false);
	}

	private void shipSuccessTips() {
		if (m_OutDialog != null) {
			m_OutDialog.cancel();
		}

		// The second LIFT_MODE entry shows the take-away-box wording. Other modes use the cart
		// wording while residueGoods is above 0, and the plain receive-goods wording otherwise.
		String liftMode = TcnShareUseData.getInstance().getLiftMode();
		if (TcnConstant.LIFT_MODE[1].equals(liftMode)) {
			//存在取货柜子信息
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity,
						m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
						m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_tip_take_away_box));
			}
		} else {
			if (residueGoods > 0) {
				String takeStr = "";
				if (residueGoods > 0) {
					takeStr = m_MainActivity.getString(R.string.app_notify_receive_goodsCar);
				} else {
					takeStr = m_MainActivity.getString(R.string.ui_base_notify_receive_goods);
				}
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_shipment_success), takeStr);
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(takeStr);
				}
			} else {
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
							m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
			}
		}
		// Every branch shares the display time of 2, so the notice closes quickly.
		m_LoadingDialog.setShowTime(2);
		m_LoadingDialog.show();
	}

	/**
	 * A count of 0 hides the badge with INVISIBLE, which keeps its layout space; any other count
	 * is shown as text.
	 */
	private void setCarnum(int num) {
		if (mainCarNum != null) {
			if (num == 0) {
				mainCarNum.setVisibility(View.INVISIBLE);
			} else {
				mainCarNum.setText(num + "");
				mainCarNum.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showCar() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "showCar ");
		if (mDialogGoodsCar == null) {
			mDialogGoodsCar = new DialogSopCar(m_MainActivity);
		}
		mDialogGoodsCar.show();
	}

	/**
	 * Clears the shared cart data before closing the dialog, so it reopens empty.
	 */
	private void dismissGoodsCar() {
		CommualCarData.getInstall().cleanData();
		if (mDialogGoodsCar != null) {
			mDialogGoodsCar.dismiss();
		}
	}

	@Override
	protected void OnHandShipping(int iResult) {
		super.OnHandShipping(iResult);
		setBalance();
	}

	/**
	 * Hides the ad and stops the shimmer, then adds the selection fragment if needed and shows it
	 * in one commit. m_bHasData is set before the commit, so later coil events only refresh.
	 */
	private void initFragment() {
		// 当前界面初始化，没有初始状态就默认还没在广告中
		hideMediaAd();

		if (m_Shimmer != null && m_Shimmer.isAnimating()) {
			m_Shimmer.cancel();
		}
		m_ShimmerTextView.setVisibility(View.GONE);
		FragmentTransaction trans = getFragmentTransaction();
		m_bHasData = true;
		TcnVendIF.getInstance().LoggerDebug(TAG, "initFragment() m_fragmentSelection: " + m_fragmentSelection);
		if (m_fragmentSelection != null) {
			trans.show(m_fragmentSelection).commit();
		}
	}

	/**
	 * Trims the text and splits it on newlines, then shows the line after index, wrapping to 0.
	 * For "A\nB\nC", index -1 gives A, 0 gives B, 1 gives C and 2 wraps to A. Text without a
	 * newline is shown whole with count 1.
	 */
	private void switchText(int index) {
		if (m_TextSwitcher != null) {
			String text = TcnShareUseData.getInstance().getAdvertText();
			int count = 0;
			// Empty text shows nothing and passes the index on unchanged. The next 706 is still
			// scheduled, so the rotation picks up once text appears; it stops only after onDestroy
			// clears the switcher.
			if (!TextUtils.isEmpty(text)) {
				String[] array = null;
				text = text.trim();
				if (text.contains("\n")) {
					array = text.split("\n");
				}
				if (array != null && array.length > 0) {
					count = array.length;
					if (index >= count - 1) {
						index = 0;
					} else {
						++index;
					}
					m_TextSwitcher.setText(array[index]);
				} else {
					m_TextSwitcher.setText(text);
					count = 1;
					index = 0;
				}
			}
			// 10秒后切换下一行文字
			TcnVendIF.getInstance().sendMsgToUIDelay(706, index, count, -1L, 10 * 1000L, null);
		}
	}
}
