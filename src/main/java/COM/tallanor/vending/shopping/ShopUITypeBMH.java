/*
 * Drives the main vending screen for the BMH layout. onCreate binds the title bar, the four advert
 * surfaces, the ticker and the bottom carousel; onResume refills them, and onPause and onDestroy
 * tear listeners, fragments, dialogs and surfaces down. After that, every screen change arrives as
 * a VendEventInfo on the single VendListener registered with TcnVendIF, whose switch turns each
 * event ID into a toast, a dialog, a balance or signal update, a fragment change or an advert
 * show/hide. goods_frame holds either a FragmentSelectionTypeBMH or a FragmentVerify, chosen by
 * screen inch and the shopping flag, and it is shown only once slot data exists. Standby advert
 * state is shared through UICommon's screen-advert flag, which showMediaAd and hideMediaAd set
 * together with the standby layout and the carousel scroll.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.RvAnimation.GoodsRecyclerView;
import com.tallanor.vending.RvAnimation.RvBMHAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.BMHShipmentCompletedDialog;
import com.tallanor.vending.dialog.BMHShipmentDialog;
import com.tallanor.vending.dialog.BMHShipmentFailedDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPay;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;

/**
 * Reached through getInstance, so one screen object is reused across activity restarts; onCreate
 * must receive the activity before any view method or event handler runs.
 */
public class ShopUITypeBMH extends ShopUIBase {

	private final static String TAG = "ShopUITypeBMH";
	/**
	 * Set false by every onResume and true by initFragment, so event 1 builds the goods fragment
	 * only when onResume found no slot data.
	 */
	private boolean m_bHasData = false;
	/**
	 * Every use in this class is guarded by a null check, so initView, initTextAd, onPause and
	 * onDestroy skip their ticker work while it is unset.
	 */
	private TextView m_TextSurfaceView = null;
	private Button m_ButtonHelp;
	/**
	 * Created lazily by getInstance under the class lock and never reset here, so the same object
	 * and its field values survive onDestroy.
	 */
	private static ShopUITypeBMH m_Instance = null;

	private DialogHelp m_DialogHelp;
	private DialogVerify m_DialogVerify;
	/**
	 * Goods-selection fragment placed in goods_frame by getFragmentTransaction; onPause nulls it,
	 * so the next resume creates and adds a fresh one.
	 */
	FragmentSelectionTypeBMH m_fragmentSelection;

	// 点击事件监听器
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	/**
	 * Both listeners are shared by DialogPay, DialogVerify and DialogHelp, and onDestroy detaches
	 * them from each dialog before dismissing it.
	 */
	private PayDismissListener m_DismissListener = new PayDismissListener();
	private PayShowListener m_ShowListener = new PayShowListener();
	/**
	 * One listener object for the screen's life, so every register and unregister call in
	 * onCreate, onResume, onPause and onDestroy acts on the same instance.
	 */
	private VendListener m_vendListener = new VendListener();
	private FrameLayout m_goods_frame;
	/**
	 * Auto-scroll driver for main_bottom_rv; initRv replaces it on each resume, hideMediaAd pauses
	 * it, showMediaAd resumes it and onDestroy stops it.
	 */
	private GoodsRecyclerView goodsRecyclerView;
	private RecyclerView main_bottom_rv ;
	private RvBMHAdapter mainRvAdapter;
	/**
	 * Cart count badge written only by setCarnum, which checks it for null first.
	 */
	private TextView mainCarNum;
	private TcnImageView main_advert_right;
	private TcnImageView main_image_gouwu;
	private TextSwitcher m_TextSwitcher;
	/**
	 * Read by event 130: when true and the remaining count reaches zero, message 705 is posted
	 * after 2000 ms.
	 */
	private boolean isShopCar;
	/**
	 * Remaining shipment count from event 130's third parameter, cast to int.
	 */
	private int residueGoods;
	/**
	 * The three BMH shipment dialogs are created lazily on first need and reused; the completed
	 * one is given a show time of 6, the failed one 3, and the in-progress one 6 when opened
	 * through working.
	 */
	private BMHShipmentCompletedDialog bmhShipmentCompletedDialog;
	private BMHShipmentFailedDialog bmhShipmentFailedDialog;
	private BMHShipmentDialog bmhShipmentDialog;

	/**
	 * synchronized so two threads arriving first cannot each create an instance.
	 */
	public static synchronized ShopUITypeBMH getInstance() {
		if (m_Instance == null) {
			m_Instance = new ShopUITypeBMH();
		}
		
		return m_Instance;
	}

	/**
	 * Returns null before the goods fragment exists and again after onPause.
	 */
	public FragmentSelectionTypeBMH getM_fragmentSelection() {
		return m_fragmentSelection;
	}

	/**
	 * Binds the views once per activity creation: sets the BMH layout, initialises UICommon with
	 * the activity, hides the system bar and hands the four advert SurfaceViews to UICommon for
	 * playback. The keyboard and help buttons are null-checked, so the layout may omit them; the
	 * other views are cast and used without a check.
	 */
	@Override
	public void onCreate(MainAct m_MainActivity) {
		super.onCreate(m_MainActivity);
		this.m_MainActivity = m_MainActivity;
		// Must run before every findViewById below; before it the activity has no view tree and
		// each lookup returns null.
		m_MainActivity.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_bmh);
		UICommon.getInstance().init(m_MainActivity.getApplication(), m_MainActivity);

		// Paired with showSystembar in onDestroy.
		TcnVendIF.getInstance().hideSystemBar();
		//机器编号，余额，温度，时间,信号值
		m_main_machine_id = (TextView) m_MainActivity.findViewById(R.id.title_bar_machine_id);
		m_main_balance = (TextView) m_MainActivity.findViewById(R.id.title_bar_balance);
		m_main_temperature = (TextView) m_MainActivity.findViewById(R.id.title_bar_temperature);
		m_main_time = (TextView) m_MainActivity.findViewById(R.id.title_bar_time);
		main_signal = (ImageView) m_MainActivity.findViewById(R.id.title_bar_signal);
		// 广告视频
		m_surface_advert_video = (SurfaceView) m_MainActivity.findViewById(R.id.advert_video);
		// UICommon keeps this surface for advert playback; onDestroy removes its callback through
		// the same reference before clearing the field.
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		// 广告图片
		m_surface_advert_image = (SurfaceView) m_MainActivity.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
		// 待机视频
		m_surface_standby_video = (SurfaceView) m_MainActivity.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		// 待机图片
		m_surface_standby_image = (SurfaceView) m_MainActivity.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

		//右边图片
		main_advert_right = (TcnImageView) m_MainActivity.findViewById(R.id.main_advert_right);
		//购物流程图
		main_image_gouwu = (TcnImageView) m_MainActivity.findViewById(R.id.main_image_gouwu);


		m_GoodsLayout = m_MainActivity.findViewById(R.id.goods_frame_layout);
		m_goods_frame=(FrameLayout) m_MainActivity.findViewById(R.id.goods_frame);

		m_function_bar_layout = (LinearLayout) m_MainActivity.findViewById(R.id.main_function_bar_layout);

		m_ButtonKeyboard = (Button) m_MainActivity.findViewById(R.id.function_bar_btn_keyboard);
		if (null != m_ButtonKeyboard)
		{
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		}
		m_ButtonHelp = (Button) m_MainActivity.findViewById(R.id.function_bar_btn_help);
		if (null != m_ButtonHelp)
		{
			m_ButtonHelp.setOnClickListener(m_ClickListener);
		}

		// Loading animation with a 3000 ms duration, started by onResume while no slot list exists
		// and cancelled by initFragment or onPause.
		m_ShimmerTextView = (ShimmerTextView) m_MainActivity.findViewById(R.id.goods_shimmer_tv_loading);
		m_Shimmer = new Shimmer();
		m_Shimmer.setDuration(3000);

		m_TextSwitcher = (TextSwitcher) m_MainActivity.findViewById(R.id.main_text_switcher);
		// The switcher asks this factory for each child view it needs; each child is a centred red
		// TextView sized in dip by UICommon, so switchText only has to set text.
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

		main_bottom_rv = (RecyclerView) m_MainActivity.findViewById(R.id.main_bottom_rv);

		//注册驱动监听
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	/*
	*BMH的onResume方法
	 */
	@Override
	public void onResume() {
		// Rebuilds screen state on every return: registers the listener, clears m_bHasData,
		// rebuilds the carousel through initView, refreshes the title, background, ticker, balance
		// and images, then either starts the loading shimmer or builds the goods fragment, and
		// finally starts the ticker rotation with message 706.
		super.onResume();
		// Registered again here because onPause unregisters it.
		TcnVendIF.getInstance().registerListener(m_vendListener);
		// The guide dialog is posted, not shown inline, so it opens after this resume pass
		// finishes.
		showQuickSetupGuide();
		// 当前获取到数据为false
		m_bHasData = false;
		//给控件設置值
		initView();

		//查询图片路径
		TcnVendIF.getInstance().queryImagePathList();
		//标题栏显示机器号
		initTitleBar();
		//背景图片
		setBackgroundBitmap();
		//显示字幕
		initTextAd();
		//余额,卡余额显示
		setBalance();
		//广告图右边
		setBitmapRight();
		//购物，支付流程图
		setBitmapGouwu();
		//货道数
		m_listData_count = 0;
		// A reported count of 0 falls back to 6; after that only a negative count passes the <= 0
		// test below, so the choice mostly rests on the alive-coil list being null or empty.
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		if (m_listData_count == 0) {
			m_listData_count = 6;
		}
		//开始初始化货道页面
		if (TcnVendIF.getInstance().getAliveCoil() == null || m_listData_count <= 0 || TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
			// Without slot data the shimmer text animates until event 1 reports a count and calls
			// initFragment.
			m_Shimmer.start(m_ShimmerTextView);
		} else {
			initFragment();
		}
		//启动图文切换消息
		TcnVendIF.getInstance().sendMsgToUIDelay(706, -1, -1, -1, 1000, null);
	}
	
	/**
	 * Unregisters the listener first so no event touches views during teardown. removeFragment has
	 * to run before the fragment fields are nulled below, because it reads those fields to build
	 * its remove transaction.
	 */
	@Override
	public void onPause() {
		// 停止接口回调
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		// Does nothing if getFragmentTransaction has not yet fetched a manager since the last
		// pause.
		removeFragment();
		// 停止Shimmer
		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.GONE);
		}

		// Nulling makes getFragmentTransaction create and add a new selection fragment on the next
		// resume.
		if (m_fragmentSelection != null) {
			m_fragmentSelection.destroyView();
			m_fragmentSelection = null;
		}

		if (m_fragmentVerify != null) {
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}

		// Cleared so removeFragment is a no-op until getFragmentTransaction fetches the manager
		// again.
		if (m_fragmentManager != null) {
			m_fragmentManager = null;
		}
	}


	/**
	 * Releases what onCreate and the event handlers created: the listener, the hidden system bar,
	 * carousel scrolling, each dialog (listeners detached, dismissed if showing, then deInit), the
	 * four surface callbacks held by UICommon, the shimmer and the view references.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		TcnVendIF.getInstance().showSystembar();
		if (goodsRecyclerView != null){
			goodsRecyclerView.stopAllScroll();
		}
		if (m_DialogPay != null)
		{
			// Listeners are detached before dismiss so the dismissal does not call back into a
			// screen being destroyed.
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);

			if (m_DialogPay.isShowing())
			{
				m_DialogPay.dismiss();
			}
			m_DialogPay.deInit();
			m_DialogPay = null;
		}

		if (m_DialogVerify != null)
		{
			m_DialogVerify.setOnDismissListener(null);
			m_DialogVerify.setOnShowListener(null);

			if (m_DialogVerify.isShowing())
			{
				m_DialogVerify.dismiss();
			}
			m_DialogVerify.deInit();
			m_DialogVerify = null;
		}

		if (m_DialogHelp != null)
		{
			m_DialogHelp.setOnDismissListener(null);
			m_DialogHelp.setOnShowListener(null);

			if (m_DialogHelp.isShowing())
			{
				m_DialogHelp.dismiss();
			}
			m_DialogHelp.deInit();
			m_DialogHelp = null;
		}

		if (m_DialogSetDeviceInfo != null)
		{

			m_DialogSetDeviceInfo.setOnDismissListener(null);
			m_DialogSetDeviceInfo.setOnShowListener(null);

			if (m_DialogSetDeviceInfo.isShowing())
			{
				m_DialogSetDeviceInfo.dismiss();
			}

			m_DialogSetDeviceInfo.deInit();
			m_DialogSetDeviceInfo = null;
		}

		// Each callback is removed from UICommon before its field is nulled, since the removal
		// needs the view reference.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);

		main_advert_right=null;
		m_surface_standby_image = null;

		main_image_gouwu=null;
		if (m_Shimmer != null)
		{
			m_Shimmer.cancel();
			m_Shimmer = null;
		}
		if(m_upProgress!=null){
			m_upProgress.dismiss();
			m_upProgress.deInit();
			m_upProgress=null;
		}
		if (m_OutDialog != null)
		{
			m_OutDialog.deInit();
			m_OutDialog = null;
		}
		if (m_LoadingDialog != null)
		{
			m_LoadingDialog.deInit();
			m_LoadingDialog = null;
		}
		if (m_shopSuccessDialog != null)
		{
			m_shopSuccessDialog.deInit();
			m_shopSuccessDialog = null;
		}

		if (m_TextSurfaceView != null)
		{
			m_TextSurfaceView = null;
		}
		if (m_ButtonKeyboard != null)
		{
			m_ButtonKeyboard.setOnClickListener(null);
			m_ButtonKeyboard = null;
		}
		if (m_ButtonHelp != null)
		{
			m_ButtonHelp.setOnClickListener(null);
			m_ButtonHelp = null;
		}
		if(m_TextSwitcher != null){
			m_TextSwitcher = null;
		}

		// The remaining references are dropped without further calls; the singleton itself stays
		// alive, so only these fields release the old views and dialogs.
		m_ShimmerTextView = null;
		m_fragmentSelection = null;
		m_fragmentVerify = null;
		m_LoadingDialog = null;
		m_goods_frame=null;
		m_GoodsLayout = null;
		m_main_balance = null;
		m_main_temperature = null;
		m_main_time = null;
		m_Shimmer = null;
		m_function_bar_layout = null;
		m_main_machine_id = null;
		main_signal = null;
		m_fragmentManager=null;
		m_OutDialog = null;
		m_LoadingDialog = null;
	}


	/**
	 * 标题显示机器号
	 */
	protected void initTitleBar(){
		// Label text followed by the configured machine ID; rerun on event 81. Needs
		// m_main_machine_id bound by onCreate, since it is used without a check.
		m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip)+ TcnShareUseData.getInstance().getMachineID());
	}

	/**
	 * Applies the keyboard text and shopping-flag visibility only when the ticker view exists,
	 * then calls hideMediaAd to clear any standby advert and rebuilds the carousel through initRv.
	 */
	protected void initView(){
		if(m_TextSurfaceView != null){
			m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
			m_TextSurfaceView.setVisibility(View.VISIBLE);

			if (!TcnShareUseData.getInstance().isShowShopping())
			{
				m_function_bar_layout.setVisibility(View.GONE);
			}
		}
		//隐藏广告
		hideMediaAd();
		initRv();
	}

	/**
	 * Creates a new horizontal layout manager, adapter and GoodsRecyclerView on each call, so
	 * every resume starts with a carousel bound to the controller's current bottom list. The
	 * advert media request is sent only while no pay dialog is reported showing, and refresh sets
	 * visibility before single-item scrolling starts.
	 */
	private void initRv(){
		//显示广告
		if (!UICommon.getInstance().isPayShowing())
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(m_MainActivity,LinearLayoutManager.HORIZONTAL,false);
		main_bottom_rv.setLayoutManager(linearLayoutManager);

		// The third argument is the show-by-goods-code setting, read once when the adapter is
		// built; a later setting change needs another initRv.
		mainRvAdapter = new RvBMHAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(), TcnShareUseData.getInstance().isShowByGoodsCode());
		mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);

		main_bottom_rv.setAdapter(mainRvAdapter);
		refresh();
		goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
		goodsRecyclerView.startScrollSingle();
	}

	/**
	 * 暂停Rv的滑动。
	 */
	private void pauseRvScroll() {
		// Also stops the middle goods fragment's scroll, while playRvScroll resumes only the
		// bottom carousel.
		if (goodsRecyclerView != null)
			goodsRecyclerView.pauseScroll();

		//中间的货道也停止滚动
		if (m_fragmentSelection!=null){
			m_fragmentSelection.stopScroll();
		}

	}

	/**
	 * 开启Rv的滑动。
	 */
	private void playRvScroll() {
		if (goodsRecyclerView != null)
			goodsRecyclerView.playScroll();
	}

	/**
	 * 刷新RecyclerView
	 */
	private void refresh() {
		// Pushes the current bottom list into the adapter and then reapplies visibility from the
		// shared standby flag; event 800 reruns it.
		if (mainRvAdapter != null) {
			mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
		}
		//初始化底部广告的显示
		boolean show = UICommon.getInstance().isScreenAdvertShowing();
		showOrHideRv(show);
	}
	
	/**
	 * 控制Rv是否展示
	 * @param show
	 * 广告展示：true,
	 * 广告消失：false
	 */
	private void showOrHideRv(boolean show) {
		//是否需要显示Rv.
		if (show) {
			// Example: show true with 0 bottom items gives GONE, show true with 3 items gives
			// VISIBLE, and show false gives GONE whatever the count.
			if(TcnVendIF.getInstance().getDataListBottomCount()>0){
				main_bottom_rv.setVisibility(View.VISIBLE);
			}else{
				main_bottom_rv.setVisibility(View.GONE);
			}
		} else {
			main_bottom_rv.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示字幕 adtext
	 */
	protected void initTextAd(){

		if(m_TextSurfaceView != null){
			m_TextSurfaceView.setText(TcnShareUseData.getInstance().getAdvertText());
		}
	}

	/**
	 * 显示主界面右边的广告
	 */
	private void setBitmapRight(){
		// Uses the controller's bitmap when one is loaded. Otherwise, when isZh returns false, it
		// clears the bitmap so it cannot cover the background and sets the bundled English image
		// as background; when isZh is true and no bitmap exists, the view keeps its layout look.
		// Event 707 reruns it.
		if (main_advert_right != null) {
			if (TcnVendIF.getInstance().getRightBitmap() != null) {
				main_advert_right.setImageBitmap(TcnVendIF.getInstance().getRightBitmap());
			} else if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
				main_advert_right.setImageBitmap(null);
				main_advert_right.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
			}
		}
	}

	/**
	 * 显示购物流程图
	 */
	protected void setBitmapGouwu(){
		// Same fallback as setBitmapRight, with the English shopping-flow image; event 709 reruns
		// it.
		if (main_image_gouwu != null) {
			if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
				main_image_gouwu.setImageBitmap(TcnVendIF.getInstance().getBitmapGouwu());
			} else if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
				main_image_gouwu.setImageBitmap(null);
				main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
			}
		}
	}

	/**
	 * 刷新余额并关闭弹窗，回到主界面
	 */
	private void backMainMenu(){
		// Refreshes the balance and closes the open result, out, loading and success dialogs. The
		// pay dialog stays open while UICommon reports a successful shipment; dismissAllDialog
		// clears that flag.
		setBalance();
		if (m_DialogPay != null  && !UICommon.getInstance().isShipSuccessed())
			m_DialogPay.dismiss();

		if (mResultDialog != null)
			mResultDialog.dismiss();
		if (m_OutDialog != null)
			m_OutDialog.dismiss();
		if (m_LoadingDialog != null)
			m_LoadingDialog.dismiss();
		if (m_shopSuccessDialog != null)
			m_shopSuccessDialog.dismiss();
	}


	/**
	 * 设置余额显示，余额：购物流程
	 */
	private void setBalance() {
		// Shows the label only when the balance parses to a positive number: null, an empty string
		// or "0.00" hide it, "2.50" shows it. A non-numeric string makes Double.valueOf throw
		// NumberFormatException, which this method does not catch.
		if(m_main_balance != null){
			String balance = TcnVendIF.getInstance().getBalance();
			//只有余额大于0才显示
			if (null!= balance && balance.length() > 0 && Double.valueOf(balance) > 0) {
				m_main_balance.setVisibility(View.VISIBLE);
				m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
			} else {
				m_main_balance.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 出货成功，提示取货
	 */
	private void takeAwayGoodsMenu(int goodscount ,String loadingtitle){
		// Shared by events 93, 380, 902 and 1001. It cancels the shipping dialog; in face-sign
		// mode it shows result 3 with 60 and returns. Otherwise it prepares m_LoadingDialog texts
		// without showing it, dismisses the in-progress BMH dialog and shows the completed dialog
		// with a show time of 6.
		if (m_OutDialog != null)
			m_OutDialog.cancel();
		if (isAliOpanFace) {
			showResult(3, "", 60);
			return;
		}
		// Example: title "A3" with count 2 uses "A3" as the loading title, while event 93's (0,
		// null) falls back to the default pick-up text.
		if (loadingtitle != null && loadingtitle.length() >= 1 && goodscount >= 1) {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), loadingtitle);
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(loadingtitle);
			}
		} else {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
		}

		// Same completion sequence as event 16, so both paths end with one completed dialog
		// reused.
		if (bmhShipmentCompletedDialog ==null){
			bmhShipmentCompletedDialog =new BMHShipmentCompletedDialog(m_MainActivity);
		}
		bmhShipmentCompletedDialog.setShowTime(6);
		if (bmhShipmentDialog!=null){
			bmhShipmentDialog.dismiss();
		}
		bmhShipmentCompletedDialog.show();
	}


	/**
	 * 设置背景图片
	 */
	public void setBackgroundBitmap() {
		// When no bitmap is loaded the layout keeps its current background; event 73 reruns this.
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			m_GoodsLayout.setBackground(drawable);
		}
	}

	/**
	 * 选中键盘
	 */
	private void selectKeyboard() {
		if (m_ButtonKeyboard == null)
			return;
		m_ButtonKeyboard.setSelected(true);
		m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
	}


	/**
	 * Removes whichever of the two fragments exist, in one transaction.
	 */
	private void removeFragment() {
		if (m_fragmentManager == null)
			return;

		FragmentTransaction transaction = m_fragmentManager.beginTransaction();
		if (transaction == null)
			return;
		if (m_fragmentSelection != null) {
			transaction.remove(m_fragmentSelection);
		}
		if (m_fragmentVerify != null) {
			transaction.remove(m_fragmentVerify);
		}
		transaction.commit();
	}

	/**
	 * Opens a transaction and, when the needed fragment is missing or not currently added, queues
	 * its add to goods_frame; the caller must commit. The selection fragment is used unless the
	 * screen inch equals SCREEN_INCH[1] or shopping is off, in which case the verify keypad
	 * fragment is used. Also refreshes m_fragmentManager, which removeFragment needs.
	 */
	private FragmentTransaction getFragmentTransaction()
	{
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction transaction = m_fragmentManager.beginTransaction();// 开启一个Fragment事务

		if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
				&& TcnShareUseData.getInstance().isShowShopping()) {
			if (m_fragmentSelection == null) {
				m_fragmentSelection = new FragmentSelectionTypeBMH();
				transaction.add(R.id.goods_frame, m_fragmentSelection);
			} else {
				// A stored instance that is not added is removed and replaced, so at most one
				// selection fragment is queued per call.
				if (!m_fragmentSelection.isAdded()) {
					transaction.remove(m_fragmentSelection);
					m_fragmentSelection = new FragmentSelectionTypeBMH();
					transaction.add(R.id.goods_frame, m_fragmentSelection);
				}
			}
		} else {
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
		}
		return transaction;

	}

	/**
	 * Modal alert with a fixed title and button for a configuration, security or unknown error
	 * string; pressing the button sends message 206 through AppToComControl.
	 */
	private void DisplayError(int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);

		builder.setTitle("提示");
		builder.setMessage(messageId);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);

			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 销毁所有弹出框
	 */
	private void dismissAllDialog()
	{
		// Does nothing once the activity is finishing; otherwise it clears the ship-success flag
		// first, so the pay dialog is dismissed here and by later backMainMenu calls.
		if (m_MainActivity.isFinishing())
			return;
		UICommon.getInstance().setShipSuccessed(false);
		if (m_DialogHelp != null)
			m_DialogHelp.dismiss();

		if (m_DialogVerify != null)
			m_DialogVerify.dismiss();

		if (m_DialogPay != null)
			m_DialogPay.dismiss();
	}

	/**
	 * 选择支付方式。
	 */
	private void showDialogPay()
	{
		// Triggered by event 19 and ignored when shopping is off. Help and verify dialogs are
		// closed first so only the pay dialog is up; an existing pay dialog is reused, otherwise
		// the face-sign or the regular variant is built from isAliOpanFace. The variant is fixed
		// at first creation and changes only after onDestroy clears the field.
		TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay currentTimeMillis: " + System.currentTimeMillis());

		if (!TcnShareUseData.getInstance().isShowShopping())
			return;
		
		if (m_MainActivity.isFinishing())
			return;

		if (m_DialogHelp != null)
			m_DialogHelp.dismiss();

		if (m_DialogVerify != null)
			m_DialogVerify.dismiss();

		if (m_DialogPay != null)
		{
			if (!m_DialogPay.isShowing())
				m_DialogPay.show();
		} else
		{
			if (m_DialogPay == null)
			{
				//是否支付宝脸部识别，如果是使用支付宝脸部识别对话框，否则使用 支付方式对话框
				if (isAliOpanFace)
					m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
				else
					m_DialogPay = new DialogPay(m_MainActivity);
			
				m_DialogPay.setOnDismissListener(m_DismissListener);
				m_DialogPay.setOnShowListener(m_ShowListener);
				m_DialogPay.show();
			}

		}
	}

	/**
	 * 是否显示快速设置向导
	 */
	protected void showQuickSetupGuide() {
		// Posted to the machine-id view's queue so the dialog opens after the current pass; the
		// dialog is created once and reused, and event 265 writes into it.
		if (TcnShareUseData.getInstance().isQuickSetupGuideOpen() && m_main_machine_id != null) {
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
	 * bShow为true，显示待机广告
	 * bShow为false，不显示待机广告
	 */
	@Override
	protected void setStandbyAdvert(boolean bShow)
	{
		// Each branch posts to m_GoodsLayout's queue, so the change runs on the UI thread after
		// the caller returns. Full screen: showing hides the goods frame and opens the standby
		// screen, and hiding stops standby playback first. Not full screen with a full-screen
		// standby image, the top advert surfaces and the carousel are also hidden or restored;
		// otherwise it acts like the full-screen case.
		if (TcnShareUseData.getInstance().isFullScreen())
		{
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					// 全屏的时候
					if (bShow) {
						m_goods_frame.setVisibility(View.GONE);
						showScree();
					} else {
						TcnVendIF.getInstance().stopPlayStandbyAdvert();
						hideScree();
						m_goods_frame.setVisibility(View.VISIBLE);
					}
				}
			});
		} else
		{
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					// 待机广告铺满时，同时隐藏或显示上半部分的广告
					if(TcnShareUseData.getInstance().isStandbyImageFullScreen())
					{
						TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
						if (bShow) {
							TcnVendIF.getInstance().stopPlayAdvert();
							// INVISIBLE rather than the GONE used elsewhere keeps the goods
							// frame's space in the layout while the standby advert covers it.
							m_goods_frame.setVisibility(View.INVISIBLE);
							if (m_surface_advert_video != null)
								m_surface_advert_video.setVisibility(View.GONE);
							if (m_surface_advert_image != null)
								m_surface_advert_image.setVisibility(View.GONE);
							showScree();
						}
						else
						{
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							m_goods_frame.setVisibility(View.VISIBLE);

							if(m_surface_advert_video!=null)
								m_surface_advert_video.setVisibility(View.VISIBLE);

							if(m_surface_advert_image!=null)
								m_surface_advert_image.setVisibility(View.VISIBLE);
						}

						// Carousel visibility follows the standby state only in this branch; e.g.
						// bShow true shows it if the bottom list has items.
						showOrHideRv(bShow);
					}

					else
					{


						if (bShow) {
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
	 * 开始或停止播放图片
	 */
	private void setPlayImage() {
		// Runs on event 71. Image playback is held back only when the screen is not full screen,
		// the screen protector is on, the standby image is full screen and the standby advert is
		// showing; then nothing changes. Otherwise, if both surfaces still exist, it ends with the
		// video surface GONE and the image surface VISIBLE.
		boolean bPlayImage = true;
		//非全屏且显示待机广告
		if(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()){

			// 待机广告铺满
			if(TcnShareUseData.getInstance().isStandbyImageFullScreen()){
				if (UICommon.getInstance().isScreenAdvertShowing())
					bPlayImage = false;
			}
		}

		if (m_surface_advert_video == null){
			return;
		}
		if (m_surface_advert_image == null){
			return;
		}

		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);

		if (bPlayImage) {
			if (!TcnVendIF.getInstance().isPlaying())
				m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开始或停止播放视频
	 */
	private void setPlayVideo() {
		// Mirror of setPlayImage for events 66 and 72, with the same hold-back rule and the
		// surfaces swapped: image GONE, video VISIBLE.
		boolean bPlayVideo = true;
		//非全屏且显示待机广告
		if(!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect()){

			// 待机广告铺满
			if(TcnShareUseData.getInstance().isStandbyImageFullScreen()){
				if (UICommon.getInstance().isScreenAdvertShowing())
					bPlayVideo = false;
			}
		}
		if (m_surface_advert_video == null)
			return;

		if (m_surface_advert_image == null)
			return;

		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);

		if (bPlayVideo) {
			if (!TcnVendIF.getInstance().isPlaying())
				m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 显示广告
	 */
	@Override
	public void showMediaAd()
	{
		// Order of checks: screen protector off, or standby already showing, returns at once; an
		// open pay dialog gets reqShowOrHideAdMedia(1) instead and the standby advert is not shown
		// over it; otherwise the standby layout is shown, carousel scrolling resumes and the
		// shared flag is set.
		super.showMediaAd();
		// 未开启待机广告
		if (!TcnShareUseData.getInstance().isShowScreenProtect())
			return;

		// 待机广告已在显示
		if (UICommon.getInstance().isScreenAdvertShowing()) {
			return;
		}
		if (m_DialogPay != null && m_DialogPay.isShowing())
		{
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
			return;
		}
		setStandbyAdvert(true);
		playRvScroll();
        // refresh, setPlayImage, setPlayVideo and event 48 all read this flag to learn that the
        // standby advert is up.
        UICommon.getInstance().setScreenAdvertShow(true);

	}

	/**
	 * 隐藏广告
	 */
	@Override
	public void hideMediaAd(){
		// Used on resume, by initFragment and by events 37 and 48. Even when the screen protector
		// is off it still pauses scrolling and calls reqShowOrHideAdMedia(1), because only
		// hideMediaAdNotRestart returns early.
		super.hideMediaAd();
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAd");
		hideMediaAdNotRestart();
		pauseRvScroll();
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	/**
	 * 隐藏待机广告
	 */
	private void hideMediaAdNotRestart()
	{
		// Clears the standby layout and resets the shared flag only when the screen protector is
		// enabled.
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
		if (!TcnShareUseData.getInstance().isShowScreenProtect())
			return;

		setStandbyAdvert(false);
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
        UICommon.getInstance().setScreenAdvertShow(false);

	}


	/**
	 * Handles the keyboard and help buttons; getFragmentTransaction runs for every click, so the
	 * fragment manager is fetched even on the help path.
	 */
	private class ButtonClickListener implements Button.OnClickListener
	{
		@Override
		public void onClick(View v) {
			int buttonTag = v.getId();
			try {
				FragmentTransaction transaction = getFragmentTransaction();
				if (R.id.function_bar_btn_keyboard == buttonTag) {
					// On the SCREEN_INCH[1] screen or with shopping off, the embedded verify
					// fragment is shown and the button marked selected; otherwise a DialogVerify
					// is created once and shown.
					if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || !TcnShareUseData.getInstance().isShowShopping()) {
						transaction.show(m_fragmentVerify).commit();
						selectKeyboard();

					} else {
						if (m_DialogVerify == null) {
							m_DialogVerify = new DialogVerify(m_MainActivity);
							m_DialogVerify.setOnDismissListener(m_DismissListener);
							m_DialogVerify.setOnShowListener(m_ShowListener);
						}
						m_DialogVerify.show();
					}

				} else if (R.id.function_bar_btn_help == buttonTag) {
					if (null == m_DialogHelp) {
						m_DialogHelp = new DialogHelp(m_MainActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();
				}

			} catch (Exception e) {
				// Any exception here finishes the whole activity before logging.
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
			}
		}
		
	}

	/**
	 * 弹窗消失监听
	 */
	private class PayDismissListener implements DialogInterface.OnDismissListener
	{

		@Override
		public void onDismiss(DialogInterface dialog) {
		}	
	}	

	/**
	 * 弹窗显示监听
	 */	
	private class PayShowListener implements DialogInterface.OnShowListener
	{

		@Override
		public void onShow(DialogInterface dialog) {
		}
		
	}

	/**
	 * Receives every controller event while registered and switches on m_iEventID; m_lParam1 to
	 * m_lParam3 carry numbers and m_lParam4 a text. IDs with no case here go to addLister.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID) {

				case 1: // 查询到货道数
				{
					TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
					// Stores the reported slot count and builds the goods fragment only if
					// onResume found no data; once m_bHasData is true, later counts just update
					// the stored value.
					m_listData_count = cEventInfo.m_lParam1;
					if (!m_bHasData) {
						initFragment();
					}
					break;
				}
				case 9:
				{
					// Shows the event's own text as a long toast.
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				}
				case 10:
				{
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), Toast.LENGTH_LONG);
					break;
				}
				case 14:
				{
					setBalance();
					break;
				}
				case 15:
				{
					// The in-progress dialog is created once and reused by cases 16, 17, 1001 and
					// takeAwayGoodsMenu.
					if (bmhShipmentDialog == null) {
						bmhShipmentDialog = new BMHShipmentDialog(m_MainActivity);
					}
					bmhShipmentDialog.show();
					break;
				}
				case 16: // 出货完成
				{
					// Dismisses the in-progress dialog before showing the completed one for 6.
					if (null==bmhShipmentCompletedDialog){
						bmhShipmentCompletedDialog =new BMHShipmentCompletedDialog(m_MainActivity);
					}
					bmhShipmentCompletedDialog.setShowTime(6);
					if (null!=bmhShipmentDialog){
						bmhShipmentDialog.dismiss();
					}
					bmhShipmentCompletedDialog.show();
					break;
				}
				case 17: // 出货失败
				{
					// Shows the failed dialog for 3 before dismissing the in-progress one, the
					// reverse order of case 16.
					if (null==bmhShipmentFailedDialog){
						bmhShipmentFailedDialog =new BMHShipmentFailedDialog(m_MainActivity);
					}
					bmhShipmentFailedDialog.setShowTime(3);
					bmhShipmentFailedDialog.show();
					if (null!=bmhShipmentDialog){
						bmhShipmentDialog.dismiss();
					}
					break;
				}
				case 18:
				{
					// Slot number from m_lParam1 and fault code from m_lParam4, joined with the
					// slot-fault and code labels.
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
					break;
				}
				case 19:
				{
					showDialogPay();
					break;
				}
				case 20: // 货道无效
				{
					// An invalid slot also closes help, verify and pay dialogs through
					// dismissAllDialog.
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
					dismissAllDialog();
					break;
				}
				case 21: // 售完
				{
					// A positive slot number is named in the toast, e.g. m_lParam1 12 gives aisle
					// label + 12 + sold-out text; 0 or negative gives the plain sold-out text.
					if(cEventInfo.m_lParam1>0){
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1+
								m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					}else{
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
					}
					dismissAllDialog();
					break;
				}
				case 22:
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
					break;
				}
				case 23:
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
					break;
				}
				case 24:
				case 25:
				case 26:
				case 35:
				case 39:
					// Consumed here with no action, so these IDs never reach addLister.
					break;

				case 27:
				case 29:
				case 30:
				case 31:
				case 120:
				{
					// Shows the event's text at the default toast size.
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				}
				case 32:
				case 450:
				{
					// A null or empty text shows no toast.
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 36:
				// Updates only the static ticker view; the TextSwitcher rotates separately through
				// event 706.
				case 260: { //字幕
					initTextAd();
					break;
				}
				case 37: {
					TcnVendIF.getInstance().LoggerDebug(TAG, "SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
					// m_lParam1 of 1 shows the standby advert; any other value hides it.
					if (cEventInfo.m_lParam1 == 1) {
						showMediaAd();
					} else {
						hideMediaAd();
					}
					break;
				}
				case 40: {
					TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
					// The three error events differ only in the message string passed to
					// DisplayError.
					DisplayError(R.string.ui_base_error_configuration);
					break;
				}
				case 41: {
					DisplayError(R.string.ui_base_error_security);
					break;
				}
				case 42: {
					DisplayError(R.string.ui_base_error_unknown);
					break;
				}
				case 47:
				{
					dismissAllDialog();
					break;
				}
				case 48:
					// With the user main board, isVersionMoreThan22 true and a data type other
					// than DATA_TYPE[0], the event is ignored; otherwise the menu is restored.
					// Without the main board, a showing standby advert is hidden first.
					if (TcnVendIF.getInstance().isUserMainBoard()) {
						if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
							break;
						}
						backMainMenu();
					} else {
						if (UICommon.getInstance().isScreenAdvertShowing()) {
							hideMediaAd();
						}
						backMainMenu();
					}
					break;
				case 49:
				case 78:
				case 79:
				case 80:
				case 312:
				{
					// These balance events only refresh the title-bar balance.
					setBalance();
					break;
				}
				case 51:
				{
					// Shows the text and closes help, verify and pay dialogs.
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					dismissAllDialog();
					break;
				}
				case 66:
				case 72:
				{
					// Both IDs switch the top area to video; event 71 switches it to the image.
					setPlayVideo();
					break;
				}
				case 71:
				{
					setPlayImage();
					break;
				}
				case 73:
				{
					setBackgroundBitmap();
					break;
				}
				case 74: // 网络信号
				{
					// m_lParam1 picks the icon set (1 the wifi icons, 9 ethernet, 0 the signal
					// icons), m_lParam2 the level 1 to 4, with any other level drawing the empty
					// icon, and m_lParam3 the variant: 0 the plain drawable, non-zero the _b one.
					// Example: (1, 3, 0) shows ic_qs_wifi_full_3. Other m_lParam1 values leave the
					// icon as it was.
					if (1 == cEventInfo.m_lParam1) {
						if (cEventInfo.m_lParam2 == 1) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_1 : R.mipmap.ic_qs_wifi_full_1_b);
						} else if (cEventInfo.m_lParam2 == 2) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_2 : R.mipmap.ic_qs_wifi_full_2_b);
						} else if (cEventInfo.m_lParam2 == 3) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_3 : R.mipmap.ic_qs_wifi_full_3_b);
						} else if (cEventInfo.m_lParam2 == 4) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_4 : R.mipmap.ic_qs_wifi_full_4_b);
						} else {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_0 : R.mipmap.ic_qs_wifi_0_b);
						}
					} else if (9 == cEventInfo.m_lParam1) {
						main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
					} else if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam2 == 1) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_1 : R.mipmap.ic_qs_signal_full_1_b);
						} else if (cEventInfo.m_lParam2 == 2) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_2 : R.mipmap.ic_qs_signal_full_2_b);
						} else if (cEventInfo.m_lParam2 == 3) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_3 : R.mipmap.ic_qs_signal_full_3_b);
						} else if (cEventInfo.m_lParam2 == 4) {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_4 : R.mipmap.ic_qs_signal_full_4_b);
						} else {
							main_signal.setImageResource(cEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_0 : R.mipmap.ic_qs_signal_full_0_b);
						}
					}
					break;
				}
				case 75:
				{
					if (m_DialogHelp != null) {
						// Only refreshes an existing help dialog; none is created here.
						m_DialogHelp.refsh();
					}
					break;
				}
				case 77: // 时间
				{
					// The time text comes ready-formatted in m_lParam4.
					Log.d(TAG, "TIME=" + cEventInfo.m_lParam4);
					if (m_main_time != null) {
						m_main_time.setText(cEventInfo.m_lParam4);
					}
					break;
				}
				case 81: {  //修改机器编号
					// Rebuilds the machine-id title after the ID changes.
					initTitleBar();
					break;
				}
				case 90:
				{
					backMainMenu();
					break;
				}
				case 93: // 请取走商品
				{
					// In face-sign mode, VendEvent returns straight after the success tip.
					// Otherwise takeAwayGoodsMenu runs with no count or title, so the default
					// pick-up text is prepared.
					if (isAliOpanFace) {
						if (m_OutDialog != null) {
							m_OutDialog.cancel();
						}
						shipSuccessTips(cEventInfo);
						return;
					}
					takeAwayGoodsMenu(0, null);
					break;
				}
				case 94:
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
					dismissAllDialog();
					break;
				}
				case 95:
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
					break;
				}
				case 98:
				{
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 +"\n"+  m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), Toast.LENGTH_LONG);
					break;
				}
				case 99:
				case 463:
				{
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				}
				case 107:
				{
					replenishWithOnekey(cEventInfo.m_lParam1);
					break;
				}
				case 109:
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
					break;
				}
				case 110: // 正在出货
				{
					if (m_OutDialog == null) {
						// The out dialog is created once and shared with events 257, 380, 433 and
						// 900 to 901, so each case resets the text it needs.
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
					m_OutDialog.show();
					break;
				}
				case 130: // 购物车剩余出货数
				{
					// Example: m_lParam3 of 0 with isShopCar true posts message 705 after 2000 ms;
					// any non-zero remainder is only stored and logged.
					int sno = cEventInfo.m_lParam1;
					int size = cEventInfo.m_lParam2;
					residueGoods = (int) cEventInfo.m_lParam3;
					if (isShopCar && residueGoods == 0) {
						TcnVendIF.getInstance().sendMsgToUIDelay(705, 2000L);
					}
					TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + sno + " size:" + size);
					break;
				}
				case 150:
				{
					// Events 150 and 151 switch the standby area to image and video playback.
					setPlayStandbyImage();
					break;
				}
				case 151:
				{
					setPlayStandbyVideo();
					break;
				}
				case 158:
				{
					// Slot numbers below 1000 use the slot-fault text, 1000 and above the
					// slot-error text; e.g. 1012 with code 5 reads slot-error 1012 then code 5.
					if (cEventInfo.m_lParam1 < 1000) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) +  cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)+ cEventInfo.m_lParam2);
					} else {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " +m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
					}
					break;
				}
				case 159:
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
					break;
				}
				case 170: // USB拷贝图片开始
				{
					// USB events share one progress dialog: 170, 172, 174 and 176 create it if
					// needed and show a start message, while 171, 173, 175 and 177 update it only
					// if it exists, with m_lParam1 of 1 meaning success.
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
					break;
				}
				case 171:
				{
					if (m_upProgress == null) {
						break;
					}
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
					}
					// The copy results (171, 173) close the dialog right after setting the result
					// text, while the config-read result (175) leaves it open until 178.
					m_upProgress.dismiss();
					break;
				}
				case 172: // USB拷贝日志开始
				{
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
					break;
				}
				case 173:
				{
					if (m_upProgress != null) {
						if (cEventInfo.m_lParam1 == 1) {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
						} else {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
						}
						m_upProgress.dismiss();
					}
					break;
				}
				case 174: // USB读取配置开始
				{
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
					break;
				}
				case 175:
				{
					if (m_upProgress == null) {
						break;
					}
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
					}
					break;
				}
				case 176: // USB修改配置开始
				{
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					// m_lParam1 is appended to the start text.
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
					break;
				}
				case 177:
				{
					if (m_upProgress == null) {
						break;
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
					break;
				}
				case 178:
				{
					if (m_upProgress != null) {
						m_upProgress.dismiss();
					}
					break;
				}
				case 190:
				case 280:
				case 318:
				case 319:
				case 320:
				case 337:
				case 451:
				{
					// Shows the event's text at the configured toast size.
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					break;
				}
				case 191: // 温度
				{
					if(m_main_temperature != null){
						m_main_temperature.setText(cEventInfo.m_lParam4);
					}
					break;
				}
				case 251:
				case 729:
				{
					// Either event closes the activity, which leads to onDestroy.
					m_MainActivity.finish();
					break;
				}
				case 257:
				{
					if (m_OutDialog == null) {
						// Waiting dialog shown for 20; event 258 closes it early.
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					m_OutDialog.setShowTime(20);
					m_OutDialog.show();
					break;
				}
				case 258:
				{
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					break;
				}
				case 265:
				{
					if (m_DialogSetDeviceInfo != null) {
						// Only fills the setup guide if it was opened by showQuickSetupGuide.
						m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
					}
					break;
				}
				case 270:
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
					break;
				}
				case 310:
				case 311:
				{
					setBalance();
					// Refreshes the balance and shows the event's amount text followed by the
					// configured unit.
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 +TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
					break;
				}
				case 313:
				{
					// -1 shows the coin-back text, 0 the event text, and any other value shows
					// nothing.
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
					} else if (cEventInfo.m_lParam1 == 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 314:
				{
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
					} else if (cEventInfo.m_lParam1 == 0) {
						// With m_lParam1 of 0, a non-empty event text wins; a null or empty one
						// falls back to the coin-back-success text.
						if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
							TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
							break;
						}
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				}
				case 380:
				{
					// m_lParam1 picks the stage: 3 prepares pick-up, 1 shortens open loading or
					// success dialogs to 2, 8 closes the pay dialog, shows the out dialog with
					// m_lParam3 as the heat remaining-time countdown and then showMediaAd, 7
					// reshows an existing hidden out dialog with the heating text, and 9 clears
					// the countdown and shows the event text.
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1) {
						if (isAliOpanFace) {
							showResult(5, "", 2);
							return;
						}
						if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
							m_LoadingDialog.setShowTime(2);
						}
						if (m_shopSuccessDialog != null && m_shopSuccessDialog.isShowing()) {
							m_shopSuccessDialog.setShowTime(2);
						}
					} else if (cEventInfo.m_lParam1 == 8) {
						if (m_DialogPay != null && m_DialogPay.isShowing()) {
							m_DialogPay.dismiss();
						}
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
						}
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
						m_OutDialog.show();
						showMediaAd();
					} else if (cEventInfo.m_lParam1 == 7) {
						if (m_OutDialog != null) {
							if (!m_OutDialog.isShowing()) {
								m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
								m_OutDialog.show();
							}
						}
					}else if(cEventInfo.m_lParam1==9){
						if(m_OutDialog!=null){
							m_OutDialog.setSyTime(0, "");
							m_OutDialog.setText(cEventInfo.m_lParam4);
							m_OutDialog.show();
						}
					}
					break;
				}
				case 400:
				{
					// Both events only update an existing loading dialog and show it for 60; 401
					// adds the shipment-fail label.
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText("");
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				}
				case 401:
				{
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				}
				case 433:
				{
					// m_lParam1 of -1 swaps the loading dialog for the out dialog for 10, showing
					// number m_lParam2 and text m_lParam4; any other value does the reverse and
					// shows the loading dialog for 2.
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
				}
				case 461:
				{
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), Toast.LENGTH_LONG);
					break;
				}
				case 462:
				case 465:
				{
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				}
				case 464:
				{
					backMainMenu();
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, Toast.LENGTH_LONG);
					break;
				}
				case 470:
				{
					// Only m_lParam1 of -1 shows the text.
					if (-1 == cEventInfo.m_lParam1) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					}
					break;
				}
				case 600: //机器没有注册绑定
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.app_tip_select_sure));

					// Toast first, then UICommon asks for permission using the event text.
					UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
					break;
				}
				case 702: // 购物车数量
				{
					// The cart count travels in m_lParam2.
					setCarnum(cEventInfo.m_lParam2);
					break;
				}
				case 706: // 图文切换
				{
					// switchText gets back the index it sent and posts the next 706, so the ticker
					// keeps rotating as a self-repeating message chain started in onResume.
					switchText(cEventInfo.m_lParam1);
					break;
				}
				case 707:
				{
					setBitmapRight();
					break;
				}
				case 708:
				{
					if (m_DialogPay != null) {
						m_DialogPay.setBitmapPay();
					}
					break;
				}
				case 709:
				{
					setBitmapGouwu();
					break;
				}
				case 725: // 键盘清空
				{
					// Keypad events go to both the verify dialog and the embedded verify fragment;
					// whichever exists receives them.
					if (m_DialogVerify != null) {
						m_DialogVerify.clearAll();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.clearAll();
					}
					break;
				}
				case 726: // 键盘输入
				{
					if (m_DialogVerify != null) {
						m_DialogVerify.input(cEventInfo.m_lParam4);
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.input(cEventInfo.m_lParam4);
					}
					break;
				}
				case 727: // 键盘取消
				{
					if (m_DialogVerify != null) {
						m_DialogVerify.cancel();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.cancel();
					}
					break;
				}
				case 728: // 键盘确认
				{
					if (m_DialogVerify != null) {
						m_DialogVerify.enterSure();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.enterSure();
					}
					break;
				}
				case 800:
				{
					// Reloads the bottom carousel data and visibility.
					refresh();
					break;
				}
				case 801:
				{
					// Refreshes only the goods fragment, not the carousel.
					if (m_fragmentSelection != null) {
						m_fragmentSelection.refresh();
					}
					break;
				}
				case 815:
				{
					// Clears the ship-success flag so backMainMenu can close the pay dialog again.
					UICommon.getInstance().setShipSuccessed(false);
					shipSuccessTips(cEventInfo);
					break;
				}
				case 900:
				{
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
					}
					// Shows the event text, creating the out dialog if needed.
					m_OutDialog.setText(cEventInfo.m_lParam4);
					m_OutDialog.show();
					break;
				}
				case 901:
				{
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
					}
					// Shows m_lParam1 as the text, although a newly created dialog starts with
					// m_lParam4.
					m_OutDialog.setText(String.valueOf(cEventInfo.m_lParam1));
					m_OutDialog.show();
					break;
				}
				case 902:
				{
					// Same path as event 380 stage 3.
					takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					break;
				}
				case 903:
				{
					// Closes the loading dialog if it exists.
					if (m_LoadingDialog != null) {
						m_LoadingDialog.dismiss();
					}
					break;
				}
				case 1001:
				{
					// m_lParam1 picks the stage: 3 prepares pick-up, 10 opens the in-progress
					// dialog, 1 closes all three BMH dialogs and shortens loading and success
					// dialogs to 2 (face-sign mode shows result 5 instead), and 11 shows the
					// failed dialog for 3.
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 10) {
						working();
					} else if (cEventInfo.m_lParam1 == 1) {
						if (isAliOpanFace) {
							showResult(5, "", 2);
							return;
						}
						if (bmhShipmentFailedDialog != null) {
							bmhShipmentFailedDialog.dismiss();
						}
						if (bmhShipmentCompletedDialog != null) {
							bmhShipmentCompletedDialog.dismiss();
						}
						if (bmhShipmentDialog != null) {
							bmhShipmentDialog.dismiss();
						}
						if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
							m_LoadingDialog.setShowTime(2);
						}
						if (m_shopSuccessDialog != null && m_shopSuccessDialog.isShowing()) {
							m_shopSuccessDialog.setShowTime(2);
						}
					} else if (cEventInfo.m_lParam1 == 11) {
						if (bmhShipmentFailedDialog == null) {
							bmhShipmentFailedDialog = new BMHShipmentFailedDialog(m_MainActivity);
						}
						bmhShipmentFailedDialog.setShowTime(3);
						bmhShipmentFailedDialog.show();
					}
					break;
				}

				default: {
					// Unlisted IDs go on to addLister.
					addLister(cEventInfo);
					break;
				}
			}
		}

		/**
		 * 显示出货中弹窗
		 */
		private void working() {
			// Creates the in-progress dialog once and shows it with a show time of 6 on each call.
			if (bmhShipmentDialog==null){
				bmhShipmentDialog =new BMHShipmentDialog(m_MainActivity);
			}
			bmhShipmentDialog.setShowTime(6);
			bmhShipmentDialog.show();
		}
	}


	/**
	 * Static, so the count is shared by any instance; onResume overwrites it and event 1 updates
	 * it.
	 */
	private static int m_listData_count;

	//有货道数据时初始化货道页面
	private void initFragment() {
		// Hides adverts, stops the shimmer, opens a transaction that may queue the fragment add,
		// and shows the active fragment in that same commit; setting m_bHasData stops event 1 from
		// repeating this.
		hideMediaAd();
		if (m_Shimmer != null && m_Shimmer.isAnimating())
			m_Shimmer.cancel();
		// Uses the shimmer view without a check, so onCreate must have bound it.
		m_ShimmerTextView.setVisibility(View.GONE);
		FragmentTransaction fragmentTransaction = getFragmentTransaction();

		m_bHasData = true;

		if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
				&& TcnShareUseData.getInstance().isShowShopping())
		{
			// 从新显示
			if (m_fragmentSelection != null) {
				// getFragmentTransaction always sets m_fragmentSelection under this same
				// condition, so this commit carries both the queued add and the show.
				fragmentTransaction.show(m_fragmentSelection).commit();
			}
		} else {
			// In keypad mode, a locale country other than CN also hides the function bar.
			if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
				m_function_bar_layout.setVisibility(View.GONE);
			}

			selectKeyboard();
			if (m_fragmentVerify != null) {
				fragmentTransaction.show(m_fragmentVerify).commit();
			}
		}
	}


	/**
	 * 图文切换
	 */
	private void switchText(int index) {
		int rows = 0;
		if (m_TextSwitcher != null) {
			String mesg = TcnShareUseData.getInstance().getAdvertText();
			String[] temps = null;
			if (!TextUtils.isEmpty(mesg)) {
				mesg = mesg.trim();
				// The trim above means a single trailing newline does not add an empty line.
				if (mesg.contains("\n")) {
					temps = mesg.split("\n");
				}
				if (temps != null && temps.length > 0) {
					rows = temps.length;
					index = index >= rows - 1 ? 0 : index + 1;
					m_TextSwitcher.setText(temps[index]);
				} else {
					rows = 1;
					index = 0;
					m_TextSwitcher.setText(mesg);
				}
			}
			TcnVendIF.getInstance().sendMsgToUIDelay(706, index, rows, -1, 10000, null);
		}

	}

	/**
	 * 0 hides the badge but keeps its space; any other count, negative included, is shown as text,
	 * e.g. 3 shows 3.
	 */
	private void setCarnum(int count) {
		if (mainCarNum != null)
		{
			if(count==0){
				mainCarNum.setVisibility(View.INVISIBLE);
			}else{
				mainCarNum.setText(""+count);
				mainCarNum.setVisibility(View.VISIBLE);
			}
		}

	}
}
