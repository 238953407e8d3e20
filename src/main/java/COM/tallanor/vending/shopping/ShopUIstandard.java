/*
 * Drives the vending machine's main shopping screen through a lazily created singleton.
 * initCreatView binds the title bar, function buttons, language flags and advert surfaces, and
 * registers the event listener. onResume refreshes those views and waits for slot data before
 * showing either the product-selection fragment or the keypad fragment; onPause and onDestroy take
 * that state apart again. Controller events reach VendListener, which maps numeric event IDs to
 * toasts, balance updates, payment, shipping, heating and progress dialogs, and the signal, time
 * and temperature readouts. Dialogs, surfaces and the fragment manager inherited from ShopUIBase
 * are shared by all of these paths.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ChooseHeatingDialog;
import com.tallanor.vending.dialog.DialogPayBeep;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.dialog.WmBalanceDialog;
import com.tallanor.vending.dialog.WmDialogSorF;
import com.tallanor.vending.dialog.WmLanguageDialog;
import com.tallanor.vending.dialog.WmOutDialog;
import com.tallanor.vending.dialog.heatdialog.HeatingDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.keyboard.DialogVerifyY;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayWm;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.TextSurfaceView;

import java.math.BigDecimal;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ShopUIstandard extends ShopUIBase {

	private static final String	TAG								= "ShopUIstandard";
	/**
	 * Single shared instance, created on the first getInstance call and never cleared by any code
	 * shown here.
	 */
	private static ShopUIstandard	m_Instance = null;

	private TextSurfaceView		m_TextSurfaceView 				= null;
	private FragmentSelectionWmUI	m_fragmentSelection 			= null;
	
	private TextView balance_hint_text;
	private TextView key_board_tv;
	private LinearLayout keyb_layout;
	private LinearLayout laguage_select;
	private DialogHelpY m_DialogHelp;
	private String oneLanguage;
	private String twoLanguage;
	WmBalanceDialog wmBalanceDialog;
	WmDialogSorF wmDialogSorF;
	WmLanguageDialog wmLanguageDialog;
	WmOutDialog wmOutDialog;
	private TextView wmup_tv;
	DialogVerifyY m_DialogVerify = null;
	/**
	 * Last temperature text received from event 191. setNationalFlag re-renders it after a
	 * language switch, so the readout survives relabelling; it shows "-℃" until the first report
	 * arrives.
	 */
	String wendu = "-℃";
	/**
	 * Gate for heating status 7 in event 380. True means the next status-7 report is the first one
	 * of a run. takeAwayGoodsMenu and events 16 and 17 reset it to true.
	 */
	private boolean isB = true;
	String locale = null;
	int languagetypes = -1;
	int national_flag = 1;
	private String language = "";
	private String threeLanguage = "";
	/**
	 * Display names of the eight selectable languages, filled in onCreate. Index i here matches
	 * itemsSX[i], noCheckImg[i] and checkImg[i]. initView and setImageLanguage match on these
	 * strings, so onCreate must run before either of them.
	 */
	final String[] items = new String[8];
	/**
	 * Locale codes saved through Store.setLanguageLocal, parallel to items by index.
	 */
	final String[] itemsSX = {"zh", "en", "fr", "ko", "it", "ru", "es", "vi"};
	/**
	 * Unselected flag images, one per items entry and in the same order.
	 */
	final int[] noCheckImg = {R.mipmap.cn_1, R.mipmap.en_1, R.mipmap.fr_1, R.mipmap.kr_1, R.mipmap.it_1, R.mipmap.ru_1,
			R.mipmap.sp_1, R.mipmap.vn_1};
	/**
	 * Selected flag images, parallel to noCheckImg. setImageLanguage swaps between the two arrays
	 * to mark the active slot.
	 */
	final int[] checkImg = {R.mipmap.cn_2, R.mipmap.en_2, R.mipmap.fr_2, R.mipmap.kr_2, R.mipmap.it_2, R.mipmap.ru_2,
			R.mipmap.sp_2, R.mipmap.vn_2};
	private int currentLanguage = -1;
	/**
	 * One listener instance serves every clickable view; ButtonClickListener dispatches on the
	 * view id.
	 */
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	/**
	 * Attached to the payment, keypad and help dialogs so that closing any of them resumes advert
	 * and scroll handling through hideMediaAd.
	 */
	private PayDismissListener m_DismissListener = new PayDismissListener();
	/**
	 * Attached to the same dialogs so that opening one stops the standby advert and the selection
	 * scroll timer without restarting them.
	 */
	private PayShowListener m_ShowListener = new PayShowListener();
	private VendListener m_vendListener = new VendListener();

	/**
	 * Synchronized so that two threads racing on the first call cannot build two instances.
	 */
	public static synchronized	ShopUIstandard getInstance() {
		if (m_Instance == null) {
			m_Instance = new ShopUIstandard();
		}
		return m_Instance;
	}

	/**
	 * Message code that switches the screen from the loading shimmer to the goods UI.
	 */
	private static final int ALIVE_COIL_GOODS	= 1;//有货道的UI
	private static final int GOTO_BACKGROUND	= 2;
	private static final int SHOWN_FULLSCREEN	= 3;
	private static final int	SHOW_SHIPSUCCESS_DIALOG				= 5;
	/**
	 * Message code for the one delayed re-check of slot data posted by onResume when no slots were
	 * known yet.
	 */
	private static final int ALIVE_COIL_GOODS_SEARCH = 8;//再次查询货道

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that first builds the singleton. All slot-data UI switching is funnelled through this
	 * handler.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ALIVE_COIL_GOODS:
				TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息..  m_listData_count: " + m_listData_count);
				// Leaving standby advert mode first makes the goods area visible again before a
				// fragment is shown in it.
				hideMediaAd();
				// Stops the loading animation that onResume started when no slot data was
				// available yet.
				if (m_Shimmer != null && m_Shimmer.isAnimating()) {
					m_Shimmer.cancel();
				}
				if (m_ShimmerTextView != null) {
					m_ShimmerTextView.setVisibility(View.GONE);
				}
				selectButtonShop();
				// Creates the needed fragment, or rebuilds it if it is not added, and returns an
				// open transaction that one of the branches below commits.
				FragmentTransaction trans = getFragmentTransaction();
				// Marks slot data as present, so further QUERY_ALIVE_COIL events (case 1 in
				// VendListener) no longer re-post this message.
				m_bHasData = true;
				// When the shopping list is turned off, the keypad fragment is shown and the
				// keyboard button is highlighted; otherwise the selection fragment is shown.
				if (!TcnShareUseData.getInstance().isShowShopping()) {
					m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN");
					selectKeyboard();
					if (m_fragmentVerify != null) {
						trans.show(m_fragmentVerify).commit();
					}
				} else if (m_fragmentSelection != null) {
					trans.show(m_fragmentSelection).commit();
				}
				break;
			// Clears the ship-success flag before showing the tips, so backMainMenu can dismiss
			// the payment dialog again afterwards.
			case SHOW_SHIPSUCCESS_DIALOG:
				UICommon.getInstance().setShipSuccessed(false);
				TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-SHOW_SHIPSUCCESS_DIALOG --");
				shipSuccessTips();
				break;
			case ALIVE_COIL_GOODS_SEARCH:
				// Re-reads the slot count from the controller. If slots are still missing, nothing
				// is rescheduled, so this retry happens only once per onResume; later data can
				// still arrive through event 1.
				m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
				TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);
				if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
					// Removing any queued copy first keeps at most one ALIVE_COIL_GOODS pending.
					m_handler.removeMessages(ALIVE_COIL_GOODS);
					m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(MainAct act) {
		// Fills items from string resources so that the names follow the current app locale. The
		// order must stay aligned with itemsSX and both flag arrays.
		super.onCreate(act);
		items[0] = act.getString(R.string.languags_type_zh);
		items[1] = act.getString(R.string.languags_type_en);
		items[2] = act.getString(R.string.languags_type_fr);
		items[3] = act.getString(R.string.languags_type_ko);
		items[4] = act.getString(R.string.languags_type_it);
		items[5] = act.getString(R.string.languags_type_ru);
		items[6] = act.getString(R.string.languags_type_sp);
		items[7] = act.getString(R.string.languags_type_vi);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Cached here because initCreatView and initView read it for the Russian text-size tweaks;
		// until onResume has run, it is null and those checks fail.
		locale = Locale.getDefault().getLanguage();
		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");
		// Registering on each resume pairs with the unregister in onPause, so controller events
		// are only handled while the screen is in front.
		TcnVendIF.getInstance().registerListener(	m_vendListener);
		showQuickSetupGuide();// 检查是否显示设备信息配置指引对话框

		// Reset so that a QUERY_ALIVE_COIL event arriving after resume can switch to the goods UI
		// again.
		m_bHasData = false;
		initView();

		TcnVendIF.getInstance().queryImagePathList();
		initTitleBar();// 初始化状态栏
		initShowBitmap();// 主界面多背景图片显示
		initTextAd();// 文本广告
		setBalance();
		setCanGiveBalance();
		// The slot count and list are read fresh on every resume; both a count above zero and a
		// non-empty list are required before the goods UI is shown.
		m_listData_count = 0;
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
			// 有货道激活是进行UI显示
			m_handler.removeMessages(ALIVE_COIL_GOODS);
			m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);// 有货道信息后就直接选货UI
		} else {
			// 无货道信息时显示正在加载动画，稍后再查询
			if (m_ShimmerTextView != null) {
				// m_Shimmer is only null-checked indirectly here; it is set in initCreatView and
				// cleared in onDestroy.
				m_Shimmer.start(m_ShimmerTextView);
			}
			m_handler.removeMessages(ALIVE_COIL_GOODS_SEARCH);
			// With no slot data yet, a single re-query is scheduled 6000 ms later. Any older
			// pending query is dropped first so retries do not stack up.
			m_handler.sendEmptyMessageDelayed(ALIVE_COIL_GOODS_SEARCH, 6000);
		}
	}

	@Override
	public void onPause()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause()");

		// Stops event delivery before the views and fragments below are taken apart.
		TcnVendIF.getInstance().unregisterListener(	m_vendListener);

		// Must run while m_fragmentManager and the fragment fields are still set; the lines
		// further down null them.
		removeFragment();
		
		if (m_Shimmer != null)
		{
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		if (m_TextSurfaceView != null)
		{
			m_TextSurfaceView.setVisibility(View.GONE);
			m_TextSurfaceView.setLoop(false);
		}
		if (m_handler != null)
		{
			// Drops the pending slot re-query and any queued UI switch, so nothing touches the
			// fragments after they are released.
			m_handler.removeCallbacksAndMessages(null);
		}
		
		if (m_fragmentSelection != null)
		{
			// The fragments are torn down and nulled here, so the next onResume goes through
			// getFragmentTransaction and builds fresh ones.
			m_fragmentSelection.destroyView();
			m_fragmentSelection = null;
		}

		if (m_fragmentVerify != null)
		{
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}
		
		if (m_fragmentManager != null)
		{
			m_fragmentManager = null;
		}
	}

	@Override
	public void onDestroy()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		
		// The base class cleanup runs first; this class then releases the dialogs, surfaces and
		// views it tracks.
		super.onDestroy();

		TcnVendIF.getInstance().unregisterListener(	m_vendListener);
		
		// Clears the shared "main activity created" flag and restores the system bar hidden in
		// initCreatView.
		TcnShareUseData.getInstance().setMainActivityCreated(false);
		TcnVendIF.getInstance().showSystembar();
		
		if (m_DialogPay != null) {
			// Each dialog's listeners are detached before dismissal, so its dismiss does not call
			// back into hideMediaAd while the screen is being destroyed.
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

		// Each advert surface is unregistered from UICommon before the field is nulled, so the
		// player does not keep drawing into a released view.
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

		// Click listeners are removed from the buttons so the shared ButtonClickListener no longer
		// keeps references to them.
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

		// Clears any messages still queued after onPause, in case onDestroy is reached without it.
		if (m_handler != null) {
			m_handler.removeCallbacksAndMessages(null);
		}
		
		// The rest of the view and dialog references are dropped so that the singleton, which
		// outlives the activity, does not hold on to it.
		m_ShimmerTextView = null;
		m_fragmentSelection = null;
		m_fragmentVerify = null;
		m_LoadingDialog = null;
		m_GoodsLayout = null;
		m_main_balance = null;
		m_main_temperature = null;
		m_main_time = null;
		m_Shimmer = null;
		m_main_machine_id = null;
		main_signal = null;
		m_fragmentManager = null;
		m_OutDialog = null;
		m_LoadingDialog = null;
		wmBalanceDialog = null;
		wmLanguageDialog = null;
		wmOutDialog = null;
		wmDialogSorF = null;

	}

	@Override
	void initCreatView(MainAct act) {

		// UICommon sets the layout and initialises first; all findViewById calls below rely on
		// that layout being in place.
		UICommon.getInstance().setContentViewMainActivity(act);
		UICommon.getInstance().init(act.getApplicationContext(), act);//		各种需要的初始化
		TcnVendIF.getInstance().hideSystemBar();
		
		main_title_bar_layout 	= (RelativeLayout)act.findViewById(R.id.main_title_bar_layout);
		if (main_title_bar_layout != null)
		{
			main_title_bar_layout.setBackgroundColor(0xFF000000);
		}

		m_main_machine_id 		= (TextView)act.findViewById(R.id.title_bar_machine_id);
		m_main_balance 			= (TextView)act.findViewById(R.id.title_bar_balance);
		m_main_temperature 		= (TextView)act.findViewById(R.id.title_bar_temperature);
		m_main_time 			= (TextView)act.findViewById(R.id.title_bar_time);
		main_signal 			= (ImageView)act.findViewById(R.id.title_bar_signal);
		balance_hint_text 		= (TextView)act.findViewById(R.id.balance_hint_text);
		laguage_select 			= (LinearLayout) act.findViewById(R.id.yyxz_layout);
		// The hint label under the balance is shown only when the stored setting enables it.
		if(TcnShareUseData.getInstance().getShowUiBalanceHint()){
			balance_hint_text.setVisibility(View.VISIBLE);
		}else{
			balance_hint_text.setVisibility(View.GONE);
		}
		// Tapping the machine-id label is handled in ButtonClickListener, which sends message 205
		// through AppToComControl.
		m_main_machine_id.setOnClickListener(m_ClickListener);
		
		// locale is assigned in onResume, so this Russian-only shrink only applies when this
		// method runs after a resume.
		if ("ru".equals(locale)) {
			if (m_main_machine_id != null) {
				m_main_machine_id.setTextSize(16);
			}
			if (m_main_balance != null) {
				m_main_balance.setTextSize(16);
			}
			if (m_main_temperature != null) {
				m_main_temperature.setTextSize(16);
			}
			if (m_main_time != null) {
				m_main_time.setTextSize(16);
			}
			if (key_board_tv != null) {
				key_board_tv.setTextSize(20);
			}
		}

		m_surface_advert_video 		= 	(SurfaceView)act.findViewById(R.id.advert_video);
		// Each surface is handed to UICommon, which plays the advert and standby media; onDestroy
		// removes the matching callbacks.
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		m_surface_advert_image 		= 	(SurfaceView)act.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

		m_surface_standby_video		=	(SurfaceView)act.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image 	= 	(SurfaceView)act.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);
		
		m_GoodsLayout		= 	(LinearLayout) act.findViewById(R.id.main_goods_layout);
		// The door button is looked up only for shop UI type 0x30. Event 405 uses the same check
		// before changing its visibility, because open_door stays null otherwise.
		if (TcnShareUseData.getInstance().getShopUIType() == 0x30)// 48
		{
			open_door = (Button)act.findViewById(R.id.open_door);
			TcnVendIF.getInstance().LoggerDebug(TAG, "-显示门控开关-");
			if(open_door != null){
				open_door.setOnClickListener(m_ClickListener);
			}
		}
		m_ButtonShopp 			= 	(Button)act.findViewById(R.id.function_bar_btn_shopp);
		if(m_ButtonShopp != null){
			m_ButtonShopp.setOnClickListener(m_ClickListener);
		}
		m_ButtonKeyboard 		= 	(Button)act.findViewById(R.id.function_bar_btn_keyboard);
		if(m_ButtonKeyboard != null){
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		}
		keyb_layout 			= 	(LinearLayout)act.findViewById(R.id.keyb_layout);
		if(keyb_layout != null){
			keyb_layout.setOnClickListener(m_ClickListener);
		}
		m_ButtonHelp 			= 	(Button)act.findViewById(R.id.function_bar_btn_help);
		if(m_ButtonHelp != null){
			m_ButtonHelp.setOnClickListener(m_ClickListener);
		}
		languageone_img 		= 	(ImageView)act.findViewById(R.id.languageone_img);
		if(languageone_img != null){
			languageone_img.setOnClickListener(m_ClickListener);
		}
		languagetwo_img 		= 	(ImageView)act.findViewById(R.id.languagetwo_img);
		if(languagetwo_img != null){
			languagetwo_img.setOnClickListener(m_ClickListener);
		}
		languagethree_img 		= 	(ImageView)act.findViewById(R.id.languagethree_img);
		if(languagethree_img != null){
			languagethree_img.setOnClickListener(m_ClickListener);
		}

		// Scrolling text-advert strip; its content is set by initTextAd and it is stopped in
		// onPause and onDestroy.
		m_TextSurfaceView 		= 	(TextSurfaceView)act.findViewById(R.id.main_text_sfv);
		
		if (m_TextSurfaceView != null)
		{
			m_TextSurfaceView.setMove(true);
			m_TextSurfaceView.setSpeed(100);
			m_TextSurfaceView.setFontSize(20);
		}
		
		m_ShimmerTextView = 	(ShimmerTextView)act.findViewById(R.id.goods_shimmer_tv_loading);
		// Shimmer drives the "loading" animation shown while slot data is missing; a duration of
		// 3000 is passed to it.
		m_Shimmer = new Shimmer();
		if (m_Shimmer != null)
		{
			m_Shimmer.setDuration(3000);
		}

		// Registers the controller listener as soon as the views exist; onResume registers it
		// again and onPause unregisters it.
		TcnVendIF.getInstance().registerListener(	m_vendListener);// 注册监听接口，底层产生的消息通过此接口传上来
	}

	protected void initTitleBar()
	{
		// Returns early if the title bar was not bound, so initTitleBar is safe to call before
		// initCreatView or after onDestroy.
		if (m_main_machine_id == null)
		{
			return;
		}
		
		// 设置状态栏属性
		m_main_machine_id.setTextSize(16);
		// When the controller reports the isFuPinServerAddress case, an extra fixed prefix goes
		// before the machine-id label.
		if(TcnVendIF.getInstance().isFuPinServerAddress()){
			m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		}else{
			m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		}

		if (m_ShimmerTextView != null)
		{
			m_ShimmerTextView.setText(m_MainActivity.getString(R.string.app_ui_loading));
		}
	}

	/**
	 * Refreshes language-dependent parts of the screen: text sizes, which language flags are
	 * visible, which flag is highlighted, and the keyboard label. EventBus broadcasts
	 * "EVENT_REFRESH_LANGUAGE" so that other subscribers reload their text.
	 */
	protected void initView() {
		String language_local = Store.getLanguageLocal(m_MainActivity);
		// The stored "type" is the flag slot (1 to 3) chosen last; with nothing stored, it falls
		// back to ltype (-1) and no slot is highlighted.
		int type = Store.getInt(m_MainActivity, "type", ltype);
		EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE"); // 发送刷新文本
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
		} else if (("en").equals(language_local) || ("fr").equals(language_local)) {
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

		// The multi-language setting is a string of digit indices into items. For example, "12"
		// means slot one shows items[1] and slot two shows items[2]. An empty string skips all
		// flag setup, and more than three digits matches none of the branches.
		language = TcnShareUseData.getInstance().getManyLanguage();

		if(!language.equals(""))
		{
			// A single configured language needs no selector, so the whole bar is hidden and the
			// code below stores that language's locale in slot 1.
			if(language.length() == 1)
			{
				oneLanguage = items[Integer.valueOf(language)];
				if(laguage_select != null){
					laguage_select.setVisibility(View.GONE);
				}
				if(languageone_img != null){
					languageone_img.setVisibility(View.GONE);
				}
				if(languagetwo_img != null){
					languagetwo_img.setVisibility(View.GONE);
				}
				if(languagethree_img != null){
					languagethree_img.setVisibility(View.GONE);
				}
			}
			else if(language.length() == 2)
			{
				oneLanguage = items[Integer.valueOf(language.substring(0,1))];
				twoLanguage = items[Integer.valueOf(language.substring(1,2))];
				if(laguage_select != null){
					laguage_select.setVisibility(View.VISIBLE);
				}
				if(languageone_img != null){
					languageone_img.setVisibility(View.VISIBLE);
				}
				if(languagetwo_img != null){
					languagetwo_img.setVisibility(View.VISIBLE);
				}
				if(languagethree_img != null){
					languagethree_img.setVisibility(View.GONE);
				}
			}
			else if(language.length() == 3)
			{
				oneLanguage = items[Integer.valueOf(language.substring(0,1))];
				twoLanguage = items[Integer.valueOf(language.substring(1,2))];
				threeLanguage = items[Integer.valueOf(language.substring(2,3))];
				if(laguage_select != null){
					laguage_select.setVisibility(View.VISIBLE);
				}
				if(languageone_img != null){
					languageone_img.setVisibility(View.VISIBLE);
				}
				if(languagetwo_img != null){
					languagetwo_img.setVisibility(View.VISIBLE);
				}
				if(languagethree_img != null){
					languagethree_img.setVisibility(View.VISIBLE);
				}
			}
			// Matches each configured name back to its index to pick the unselected flag image.
			// With one language, that index's locale code is also saved as the active one.
			for(int i = 0;i < items.length;i++){
				if(items[i].equals(oneLanguage)){
					if(languageone_img != null){
						languageone_img.setImageResource(noCheckImg[i]);
					}
					if(language.length() == 1){
						Store.setLanguageLocal(m_MainActivity, 
								itemsSX[i], 1);
					}
				}else if(items[i].equals(twoLanguage)){
					if(languagetwo_img != null){
						languagetwo_img.setImageResource(noCheckImg[i]);
					}
				}else if(items[i].equals(threeLanguage)){
					if(languagethree_img != null){
						languagethree_img.setImageResource(noCheckImg[i]);
					}
				}
			}
		}
		// Highlights the stored slot: the chosen flag gets the app_vision_button background and
		// the other two go white. setImageLanguage then swaps in the selected image.
		if (type == 1) {
			if(languageone_img != null){
				languageone_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if(languagetwo_img != null){
				languagetwo_img.setBackgroundColor(Color.WHITE);
			}
			if(languagethree_img != null){
				languagethree_img.setBackgroundColor(Color.WHITE);
			}
			setImageLanguage(1);
		} else if (type == 2) {
			if(languagetwo_img != null){
				languagetwo_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if(languageone_img != null){
				languageone_img.setBackgroundColor(Color.WHITE);
			}
			if(languagethree_img != null){
				languagethree_img.setBackgroundColor(Color.WHITE);
			}
			setImageLanguage(2);
		} else if (type == 3) {
			if(languagethree_img != null){
				languagethree_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if(languageone_img != null){
				languageone_img.setBackgroundColor(Color.WHITE);
			}
			if(languagetwo_img != null){
				languagetwo_img.setBackgroundColor(Color.WHITE);
			}
			setImageLanguage(3);
		}

		if(m_ButtonKeyboard != null){
			m_ButtonKeyboard.setText(R.string.app_ui_keyboard);
		}
		if (m_TextSurfaceView != null)
		{
			m_TextSurfaceView.setVisibility(View.VISIBLE);
		}
		
		TcnShareUseData.getInstance().isShowShopping();
		// Leaves any standby advert mode so the goods area is visible after a refresh.
		hideMediaAd();// 隐藏广告
	}
	/**
	 * Default for the stored language slot when none has been saved; -1 matches none of the slots
	 * 1 to 3.
	 */
	int ltype = -1;
	/**
	 * Redraws all three flags, using checkImg for the slot equal to type and noCheckImg for the
	 * other two. Each configured name is found in items to get its image index. A type outside 1
	 * to 3 changes nothing.
	 */
	private void setImageLanguage(int type){
		
		for(int j = 0;j < items.length;j++){
			if(type == 1){
				if(items[j].equals(oneLanguage)){
					if(languageone_img != null){
						languageone_img.setImageResource(checkImg[j]);
					}
				}else if(items[j].equals(twoLanguage)){
					if(languagetwo_img != null){
						languagetwo_img.setImageResource(noCheckImg[j]);
					}
				}else if(items[j].equals(threeLanguage)){
					if(languagethree_img != null){
						languagethree_img.setImageResource(noCheckImg[j]);
					}
				}
			}else if(type == 2){
				if(items[j].equals(oneLanguage)){
					if(languageone_img != null){
						languageone_img.setImageResource(noCheckImg[j]);
					}
				}else if(items[j].equals(twoLanguage)){
					if(languagetwo_img != null){
						languagetwo_img.setImageResource(checkImg[j]);
					}
				}else if(items[j].equals(threeLanguage)){
					if(languagethree_img != null){
						languagethree_img.setImageResource(noCheckImg[j]);
					}
				}
			}else if(type == 3){
				if(items[j].equals(oneLanguage)){
					if(languageone_img != null){
						languageone_img.setImageResource(noCheckImg[j]);
					}
				}else if(items[j].equals(twoLanguage)){
					if(languagetwo_img != null){
						languagetwo_img.setImageResource(noCheckImg[j]);
					}
				}else if(items[j].equals(threeLanguage)){
					if(languagethree_img != null){
						languagethree_img.setImageResource(checkImg[j]);
					}
				}
			}

		}
	}

	protected void initTextAd()
	{
		if (m_TextSurfaceView != null)
		{
			// Reloads the scrolling advert text from the stored configuration; VendListener calls
			// this on events 36, 260 and 706.
			m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
		}
	}

	// 退到主界面
	private void backMainMenu() {
		// Returns the screen to its idle state: the balance labels are refreshed and the transient
		// shipping and result dialogs are closed.
		setBalance();
		setCanGiveBalance();
		
		// The payment dialog stays open while UICommon reports a ship success, so the success flow
		// that is underway is not cut short.
		if (m_DialogPay != null&&!UICommon.getInstance().isShipSuccessed()) {
			m_DialogPay.dismiss();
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

	// 设置支付余额
	private void setBalance() {
		// Shows the balance only when it parses to a value above zero, and hides the label
		// otherwise. A non-numeric balance string would make Double.valueOf throw here.
		if (m_main_balance != null) {
			String balance = TcnVendIF.getInstance().getBalance();
			if (balance != null && balance.length() > 0 && (Double.valueOf(balance)) > 0) {
				m_main_balance.setVisibility(View.VISIBLE);
				m_main_balance.setTextSize(16);
				m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
			} else {
				m_main_balance.setVisibility(View.GONE);
			}
		}
	}

	// 设置多币种允找零余额
	private void setCanGiveBalance() {
		// Shows how much change the machine can still give, and warns by toast when that amount
		// falls below the configured minimum.
		String can_give_balance = TcnVendIF.getInstance().getCanGiveBalance();

		if (can_give_balance != null && can_give_balance.length() > 0 && (Double.valueOf(can_give_balance)) > 0) {
			// The text is a four-character label, a newline, the amount and a two-character
			// suffix. The colour span runs from index 4 to length−2 and so covers the newline and
			// the amount. For "10.00", the 12-character text is coloured from 4 to 10.
			SpannableStringBuilder style= new SpannableStringBuilder("找零余额\n" + can_give_balance + "以内");
			//设置字体颜色
			style.setSpan(new ForegroundColorSpan(
					m_MainActivity.getResources().getColor(R.color.app_icec_btn_bg_back)), 
					4,  style.length()-2,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			if(balance_hint_text != null){
				balance_hint_text.setText(style);
			}
			// BigDecimal comparison avoids floating-point rounding. For example, "5.00" against a
			// minimum of "10" gives −1, so the warning toast is shown.
			BigDecimal balances = new BigDecimal(can_give_balance);
			BigDecimal limit_balances = new BigDecimal(TcnShareUseData.getInstance().getMinBalanceWarning());//最小警戒找零余额
			
			if(balances.compareTo(limit_balances)<0)
			{
				TcnUtilityUI.getToast(m_MainActivity, "找零余额不足，请谨慎投币", TcnVendIF.getInstance().getToastTestSize());
			}
		}
	}

	@Override
	protected void takeAwayGoodsMenu(VendEventInfo cEventInfo,int num,String coilResultName) {
		// The base class handles the common take-goods logic first. In face-pay mode, the result
		// UI is left to the base class and the dialogs below are skipped.
		super.takeAwayGoodsMenu(cEventInfo,num,coilResultName);

		if(isAliOpanFace){
			return;
		}
		
		// 设置取货的界面显示，注意该界面与出货时的界面不一样
		final String boardType = TcnShareUseData.getInstance().getBoardType();

		// Re-arms the status-7 heating gate for the next vend.
		isB = true;
		
		// Boards outside the special group (ys board type 0x0A00 or control types 14, 15, 22 and
		// 25) get a LoadingDialog with a 60 show time. Boards in that group get a short
		// ShipmentOutFinishDialog instead.
		if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A00 && 
				!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)&&//盒饭机
				!TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)&&
				!TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)&&
				!TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType) 
				) {
			
			// When a slot result name and a count of at least one are given, the name is used as
			// the dialog title; otherwise a generic take-goods text is used. The dialog is created
			// once and reused after that.
			if(coilResultName!=null&&coilResultName.length()>=1&&num>=1){
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), coilResultName);
				}
				else
				{
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(coilResultName);
				}
			}
			else
			{
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
				else
				{
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
			}
			m_LoadingDialog.setShowTime(60);
			m_LoadingDialog.show();
		} else {
			TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-加热完成取出食品 --" + boardType + isB);
			ShipmentOutFinishDialog mShipDialog = new ShipmentOutFinishDialog(m_MainActivity);
			mShipDialog.setShowTime(2);
			mShipDialog.show();
		}
	}
	
	/**
	 * 主界面多背景图片显示
	 */
	private void initShowBitmap() {
		
		// Uses the controller's background bitmap if it has one and keeps the layout's default
		// background otherwise. Event 73 repeats this when the image changes.
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (bitmap != null)	{
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}
	
	/**
	 * Marks the shop button selected and recolours its text; it returns quietly when the button is
	 * not bound.
	 */
	private void selectButtonShop() 
	{
		if (m_ButtonShopp == null) {
			return;
		}
		m_ButtonShopp.setSelected(true);
		m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
	}

	private void selectKeyboard() {
		if (m_ButtonKeyboard == null) {
			return;
		}
		m_ButtonKeyboard.setSelected(true);
	}

	/**
	 * Removes both fragments in one transaction; onPause must call this before it nulls
	 * m_fragmentManager and the fragment fields.
	 */
	private void removeFragment()
	{
		if (m_fragmentManager != null)
		{
			FragmentTransaction trans = m_fragmentManager.beginTransaction();
			if (trans != null)
			{
				if (m_fragmentSelection != null)
				{
					trans.remove(m_fragmentSelection);
				}
				if (m_fragmentVerify != null)
				{
					trans.remove(m_fragmentVerify);
				}
				trans.commit();
			}
		}
	}
	
	/**
	 * Fetches the activity's fragment manager on every call, because onPause nulls it. Only the
	 * fragment that matches the shopping setting is added to goods_frame. A fragment that exists
	 * but is no longer added is replaced with a fresh instance in the same transaction. The caller
	 * must commit the returned transaction.
	 */
	private FragmentTransaction getFragmentTransaction()
	{
		m_fragmentManager = this.m_MainActivity.getFragmentManager();
		FragmentTransaction	trans = m_fragmentManager.beginTransaction();
		boolean show_shopping = TcnShareUseData.getInstance().isShowShopping();
		
		if(!show_shopping){
			if (m_fragmentVerify == null) {
				m_fragmentVerify = new FragmentVerify();
				trans.add(R.id.goods_frame, m_fragmentVerify);
			} else {
				// 未添加时重新创建
				if (!m_fragmentVerify.isAdded()) {
					trans.remove(m_fragmentVerify);
					m_fragmentVerify = new FragmentVerify();
					trans.add(R.id.goods_frame, m_fragmentVerify);
				}
			}

		}
		else
		{
			if (m_fragmentSelection == null) {
				m_fragmentSelection = new FragmentSelectionWmUI();
				trans.add(R.id.goods_frame, m_fragmentSelection);
			} else {
				if (!m_fragmentSelection.isAdded()) {
					trans.remove(m_fragmentSelection);
					m_fragmentSelection = new FragmentSelectionWmUI();
					trans.add(R.id.goods_frame, m_fragmentSelection);
				}
			}
		}
		
		return trans;
	}
	
	/**
	 * Shows a modal error with a single OK button; pressing OK sends message 206 through
	 * AppToComControl. Events 40, 41 and 42 use this.
	 */
	private void DisplayError(int messageid) {
		// 错误提示框
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);
		builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		builder.setMessage(messageid);
		builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int i) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}

		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private	void	dismissAllDialog()
	{
		
		// Skips dismissing while the activity is finishing, when its windows are already going
		// away.
		if (m_MainActivity.isFinishing())
		{
			return;
		}
		
		// The ship-success flag is cleared so that later backMainMenu calls close the payment
		// dialog normally.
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
	}

	/**
	 * Payment dialogs are only used in shopping-list mode; in keypad mode this returns at once.
	 */
	private void showDialogPay() {
		boolean show_shopping = TcnShareUseData.getInstance().isShowShopping();
		TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay isShowShopping: " + show_shopping  + " isFinishing: " +	m_MainActivity.isFinishing());
		
		if (!show_shopping)
		{
			return;
		}

		// Any earlier payment dialog is fully released, listeners first, so every call builds a
		// new dialog that matches the current payment settings.
		if (m_DialogPay!= null)
		{
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);
			if (m_DialogPay.isShowing()) {
				m_DialogPay.dismiss();
			}
			m_DialogPay.deInit();
			m_DialogPay = null;
		}

		if (m_MainActivity.isFinishing())
		{
			return;
		}

		// Help and keypad dialogs are closed so the payment dialog is the only one on screen.
		if (m_DialogHelp != null) {
			m_DialogHelp.dismiss();
		}

		if (m_DialogVerify != null) {
			m_DialogVerify.dismiss();
		}
		
		if (m_DialogPay != null)
		{
			
			if (!m_DialogPay.isShowing())
				m_DialogPay.show();
		}
		else if (m_DialogPay == null)
		{

			// Dialog choice: face-sign payment in face-pay mode, otherwise the beep dialog if beep
			// pay is enabled, otherwise DialogPayWm.
			if(isAliOpanFace){
				m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
			}else{
				
				if(TcnShareUseData.getInstance().isBeepPayOpen()){
					m_DialogPay = new DialogPayBeep(m_MainActivity);
				}else{
					m_DialogPay = new DialogPayWm(m_MainActivity);
				}
			
			}
			
			m_DialogPay.setOnDismissListener(m_DismissListener);
			m_DialogPay.setOnShowListener(m_ShowListener);
			m_DialogPay.show();
		}
		final String boardType = TcnShareUseData.getInstance().getBoardType();
		// For control types 14 and 15 with cash payment enabled, a product with a heat time above
		// zero also gets the heating-choice dialog on top of the payment dialog.
		if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)||//盒饭机
				TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)) {
			 final Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();//获取货道信息
			if(TcnShareUseData.getInstance().isCashPayOpen()){
				//开启了现金支付，弹出选择加热框
				if(coil.getHeatTime()>0){
					new ChooseHeatingDialog(m_MainActivity).show();
				}
			}
		}
	}

	
	/**设备信息配置指引弹框**/
	protected void showQuickSetupGuide(){
		// Posting to the title view delays the guide dialog until that view's queue runs, after
		// the current layout pass; the dialog instance is reused across resumes.
		if(TcnShareUseData.getInstance().isQuickSetupGuideOpen()){
			if(m_main_machine_id!=null){
				m_main_machine_id.post(new Runnable() {
					@Override
					public void run() {
						if(m_DialogSetDeviceInfo==null){
							m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
						}
						m_DialogSetDeviceInfo.show();
					}
				});
			}
		}
	}
	
	@Override
	protected void setStandbyAdvert(boolean isShow)
	{
		// Every branch posts to the goods layout so the visibility changes run on its UI thread,
		// whichever thread raised the event. With isShow true the goods area is hidden and the
		// standby screen shown; with false the standby advert is stopped and the goods area
		// restored.
		if (TcnShareUseData.getInstance().isFullScreen())
		{
			//全屏了
			m_GoodsLayout.post(new Runnable()
			{
				
				@Override
				public void run()
				{
					if(isShow)
					{
						m_GoodsLayout.setVisibility(View.GONE);
						showScree();
					}	
					else
					{
						TcnVendIF.getInstance().stopPlayStandbyAdvert();
						hideScree();
						m_GoodsLayout.setVisibility(View.VISIBLE);
					}
				}
				
			});
		}
		else
		{	
			m_GoodsLayout.post(new Runnable()
			{
				
				@Override
				public void run()
				{
					// When only the standby image is full screen, the regular advert surfaces must
					// also be hidden while standby shows, then made visible again when it ends.
					if(TcnShareUseData.getInstance().isStandbyImageFullScreen())
					{
						if(isShow)
						{
							//全屏显示
							TcnVendIF.getInstance().stopPlayAdvert();
							if(m_surface_advert_video != null)
							{
								m_surface_advert_video.setVisibility(View.GONE);
							}
							if(m_surface_advert_image != null)
							{
								m_surface_advert_image.setVisibility(View.GONE);
							}
							
							m_GoodsLayout.setVisibility(View.GONE);
							showScree();
						}
						else
						{
							TcnVendIF.getInstance().stopPlayStandbyAdvert();
							hideScree();
							if(m_surface_advert_video != null)
							{
								m_surface_advert_video.setVisibility(View.VISIBLE);
							}
							if(m_surface_advert_image != null)
							{
								m_surface_advert_image.setVisibility(View.VISIBLE);
							}
							
							m_GoodsLayout.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						if(isShow)
						{
							//全屏显示
							m_GoodsLayout.setVisibility(View.GONE);
							showScree();
						}	
						else
						{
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
	 * Switches the advert area from video to image. full is false only in this case: not full
	 * screen, screen protect on, standby image full screen and standby advert showing. The
	 * surfaces are then left alone, because the standby screen covers them.
	 */
	private void setPlayImage()
	{
		boolean full = false;
		
		if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing())
		{
			full = false;
		}
		else
		{
			full = true;
		}
		
		if(m_surface_advert_video == null)
		{
			return;
		}
		if(m_surface_advert_image == null)
		{
			return;
		}

		if (full)
		{
			// The image surface is hidden before being shown again only when nothing is playing.
			if (!TcnVendIF.getInstance().isPlaying())
			{
				m_surface_advert_image.setVisibility(View.GONE);
			}			
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Mirror of setPlayImage for video, used by events 66 and 72: the image surface is hidden and
	 * the video surface shown under the same full-screen rule.
	 */
	private void setPlayVideo()
	{
		boolean full = false;
		
		if (!TcnShareUseData.getInstance().isFullScreen() && TcnShareUseData.getInstance().isShowScreenProtect() && TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing())
		{
			full = false;
		}
		else
		{
			full = true;
		}

		if(m_surface_advert_video == null)
		{
			return;
		}
		if(m_surface_advert_image == null)
		{
			return;
		}
		
		if (full)
		{
			if (!TcnVendIF.getInstance().isPlaying())
			{
				m_surface_advert_video.setVisibility(View.GONE);
			}			
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void showMediaAd()
	{
		super.showMediaAd();
		
		// Enters standby mode only when screen protect is enabled and it is not already active.
		// The UICommon flag set at the end blocks repeat entries.
		if (!TcnShareUseData.getInstance().isShowScreenProtect())
		{
			return;
		}
		
		if (UICommon.getInstance().isScreenAdvertShowing())
		{
			return;
		}
		
		setStandbyAdvert(true);
		// The selection list's scroll timer is paused while the standby advert covers it.
		if(m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()){
			m_fragmentSelection.cancelScrollTimerTask();
		}
		
		UICommon.getInstance().setScreenAdvertShow(true);
	}
	@Override
	public void hideMediaAd()
	{
		// With screen protect off there is no standby mode to leave, so only the list scroll timer
		// is restarted, with 10000 passed as its interval.
		if (!TcnShareUseData.getInstance().isShowScreenProtect())
		{
			if(m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()){
				m_fragmentSelection.startScrollTimer(10000);
			}
			return;
		}
		
		super.hideMediaAd();
		
		// Stops standby mode without restarting scrolling; the lines below then restart the scroll
		// timer and ask the controller for ad media state 1.
		hideMediaAdNotRestart();
		
		if(m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()){
			m_fragmentSelection.startScrollTimer(10000);
		}
		
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		
	}
	
	/**
	 * Leaves standby mode but keeps the list scroll timer stopped. PayShowListener uses it for
	 * that reason, so the list stays still while a dialog is open; the dismiss listener restarts
	 * it.
	 */
	private void	hideMediaAdNotRestart(){
		if(m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible()){
			m_fragmentSelection.cancelScrollTimerTask();
		}
		
		if (!TcnShareUseData.getInstance().isShowScreenProtect())
		{
			return;
		}
		
		setStandbyAdvert(false);
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
		
		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * For data type DATA_TYPE[0], a ship success only closes an open payment dialog; every other
	 * data type goes to the base class tips with no event.
	 */
	void shipSuccessTips() {
		if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
			if (m_DialogPay != null && m_DialogPay.isShowing()) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "-- m_DialogPay.isShowing() --");
				m_DialogPay.dismiss();
			}
			return;
		}
		super.shipSuccessTips(null);
	}

	private void dismissGoodsCar() {
		// Clears the shared cart data; event 705 triggers this.
		CommualCarData.getInstall().cleanData();
	}

	@Override
	protected void OnHandShipping(int num) {
		// After the base class handles a hand-shipping event, both balance readouts are refreshed.
		super.OnHandShipping(num);
		setBalance();
		setCanGiveBalance();
	}

	/**
	 * Relaunches MainAct as a launcher start. NEW_TASK lets a non-activity context start it, and
	 * CLEAR_TASK removes the existing activities from that task first.
	 */
	public static void restartApp(Context context) {
		Intent intent = new Intent(context, MainAct.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * The result dialog is created once with the first type it receives; later calls reuse it and
	 * pass the new type through show(2, type). Its window is made full size with no dimming.
	 * Events 16 and 17 call this with 1 and 2.
	 */
	public void logindSanF(int type) {
		if (wmDialogSorF == null) {
			wmDialogSorF = new WmDialogSorF(m_MainActivity, type);
		}
		Window window = wmDialogSorF.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.dimAmount = 0.0f;
		window.setAttributes(lp);
		wmDialogSorF.show(2, type);
	}

	/**
	 * Shows a wrap-sized, undimmed balance popup with the wmstyle animation. It does nothing when
	 * there is no activity or it is finishing. The dialog is reused, with the new amount passed to
	 * show(1, money).
	 */
	public void wmBalance(String money) {
		if (m_MainActivity == null) {
			return;
		}
		if (m_MainActivity.isFinishing()) {
			return;
		}
		if (wmBalanceDialog == null) {
			wmBalanceDialog = new WmBalanceDialog(m_MainActivity, money);
		}
		Window window = wmBalanceDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.0f;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.wmstyle);
		wmBalanceDialog.show(1, money);
	}

	public void setWmLanguage() {
		if (m_MainActivity == null) {
			return;
		}
		if (m_MainActivity.isFinishing()) {
			return;
		}
		// A new language dialog is built on every call, unlike the reused balance dialog.
		wmLanguageDialog = new WmLanguageDialog(m_MainActivity, 0);
		if (wmLanguageDialog != null) {
			Window window = wmLanguageDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.dimAmount = 0.0f;
			window.setAttributes(lp);
			window.setWindowAnimations(R.style.swipestyle);
			wmLanguageDialog.show();
		}
	}

	/**
	 * Any previous out dialog is dismissed first, then a new one is built with the text and shown
	 * with 300 as its argument. Event 15 uses this to show the slot being shipped.
	 */
	public void setwmOutDialog(String text) {
		if (wmOutDialog != null) {
			wmOutDialog.dismiss();
		}
		if (m_MainActivity == null) {
			return;
		}
		if (m_MainActivity.isFinishing()) {
			return;
		}
		wmOutDialog = new WmOutDialog(m_MainActivity, text);
		Window window = wmOutDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.0f;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.swipestyle);
		wmOutDialog.setShowText(text);
		wmOutDialog.show(300);
	}

	/**
	 * Switches the active language to flag slot type (1 to 3). The matching locale code is saved
	 * in that slot, the flag is highlighted, "EVENT_REFRESH_LANGUAGE" is broadcast, and the title
	 * bar, balances and temperature are re-rendered in the new language. For example, with "12"
	 * configured and type 2, the "en" code from itemsSX is saved into slot 2.
	 */
	public void setNationalFlag(int type) {
		language = TcnShareUseData.getInstance().getManyLanguage();
		if (type == 1) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(oneLanguage)) {
					Store.setLanguageLocal(m_MainActivity, itemsSX[i], 1);
				}
			}
			if (languageone_img != null) {
				languageone_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if (languagetwo_img != null) {
				languagetwo_img.setBackgroundColor(Color.WHITE);
			}
			if (languagethree_img != null) {
				languagethree_img.setBackgroundColor(Color.WHITE);
			}
			setImageLanguage(1);
		} else if (type == 2) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(twoLanguage)) {
					Store.setLanguageLocal(m_MainActivity, itemsSX[i], 2);
				}
			}
			if (languagetwo_img != null) {
				languagetwo_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if (languageone_img != null) {
				languageone_img.setBackgroundColor(Color.WHITE);
			}
			if (languagethree_img != null) {
				languagethree_img.setBackgroundColor(Color.WHITE);
			}
			setImageLanguage(2);
		} else if (type == 3) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(threeLanguage)) {
					Store.setLanguageLocal(m_MainActivity, itemsSX[i], 3);
				}
			}
			if (languagethree_img != null) {
				languagethree_img.setBackgroundResource(R.drawable.app_vision_button);
			}
			if (languageone_img != null) {
				languageone_img.setBackgroundColor(Color.WHITE);
			}
			if (languagetwo_img != null) {
				languagetwo_img.setBackgroundColor(Color.WHITE);
			}
			setImageLanguage(3);
		}
		EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setText(R.string.app_ui_keyboard);
			m_ButtonKeyboard.setTextSize(20);
		}
		initTitleBar();
		setBalance();
		setCanGiveBalance();
		if (m_main_temperature != null) {
			m_main_temperature.setTextSize(16);
			// Rebuilds the temperature label from the cached wendu, so it stays visible after the
			// language switch.
			m_main_temperature.setText(m_MainActivity.getString(R.string.ui_base_current_temperature) + wendu);
		}
	}

	private void setCarnum(int num) {}

	private void showCar() {}

	private class PayShowListener implements DialogInterface.OnShowListener {

		@Override
		public void onShow(DialogInterface dialog) {
			// Opening a dialog leaves standby mode but keeps the selection scroll timer stopped
			// while the dialog is up.
			hideMediaAdNotRestart();
		}
	}

	private class PayDismissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Closing a dialog restarts the scroll timer, and leaves standby mode again when
			// screen protect is on.
			hideMediaAd();
		}
	}

	/**
	 * 按钮事件监听类，按钮事件集中在这里处理即可
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// A new transaction is taken on every click, which creates any missing fragment; only
			// the branches that show a fragment commit it.
			final int id = v.getId();
			try{
				FragmentTransaction trans = getFragmentTransaction();
				// 选货
				if (R.id.function_bar_btn_shopp == id){
					if(m_fragmentSelection != null){
						trans.show(m_fragmentSelection).commit();
					}
					selectButtonShop();
				}else if (R.id.function_bar_btn_keyboard == id) {
					TcnVendIF.getInstance().LoggerError(TAG, "老键盘");

					// In keypad mode the keypad fragment is shown in the goods area; in
					// shopping-list mode a reusable keypad dialog opens over it instead.
					if(!TcnShareUseData.getInstance().isShowShopping()){
						trans.show(m_fragmentVerify).commit();
						selectKeyboard();
					}else{
						if (m_DialogVerify == null) {
							m_DialogVerify =  new DialogVerifyY(m_MainActivity);
							m_DialogVerify.setOnDismissListener(m_DismissListener);
							m_DialogVerify.setOnShowListener(m_ShowListener);
						}
						m_DialogVerify.show();
					}
				} else if (R.id.function_bar_btn_help == id) {
					TcnVendIF.getInstance().LoggerError(TAG, "幫助"+TcnVendIF.getInstance().getBalance());
					// Any existing help dialog is dismissed and replaced with a new one, so only
					// one is open at a time.
					if (m_DialogHelp != null) {
						m_DialogHelp.dismiss();
					}
					m_DialogHelp = new DialogHelpY(m_MainActivity);
					m_DialogHelp.setOnDismissListener(m_DismissListener);
					m_DialogHelp.setOnShowListener(m_ShowListener);
					m_DialogHelp.show();
				}else if (R.id.languageone_img == id) {

					setNationalFlag(1);
					
				}else if (R.id.languagetwo_img == id) {

					setNationalFlag(2);
					
				}else if (R.id.languagethree_img == id) {

					setNationalFlag(3);
					
				} else if (R.id.title_bar_machine_id == id) {
					AppToComControl.getInstance().sendMessage(205, -1, -1, null);
				}
			}catch(Exception e){
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
			}
		}
	}
	
	/**
	 * Translates controller events into UI changes by numeric event ID. Most IDs only show a
	 * toast; others drive the balance, dialogs, advert state or readouts, and unknown IDs go to
	 * the base class through addLister.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {
		// 出货监听接口，底层产生的消息通过此接口传上来
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			int m_iEventID = cEventInfo.m_iEventID;
			switch (m_iEventID) {
			case 9:
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;

			case 10:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
				break;

			case 98:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
				break;

			case 99:
			// These three IDs share one toast showing the balance label and the amount in
			// m_lParam4.
			case 371:
			case 463:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
				break;

			case 109:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
				break;

			case 110:
			{
				// Boards outside the special group get the "shipping" OutDialog, created once and
				// then reused; boards in the group get a ShipmentOutFinishDialog.
				String boardType = TcnShareUseData.getInstance().getBoardType();
				if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A00 &&
						!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)&&//盒饭机
						!TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)&&
						!TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)&&
						!TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType) ) {
					if(m_OutDialog == null){
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.app_notify_shipping));
						TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---0--");
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.app_notify_shipping));
					TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---1--");
					m_OutDialog.show();
				}else{
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-正在出货关闭进度条-" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
					new ShipmentOutFinishDialog(m_MainActivity).show();
				}
			}
			break;

			case 1:// QUERY_ALIVE_COIL
				TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
				// Records the slot count. The goods UI is switched on only while no data has been
				// shown yet, and m_bHasData then blocks repeats.
				m_listData_count = cEventInfo.m_lParam1;
				if (!m_bHasData) {
					m_handler.removeMessages(ALIVE_COIL_GOODS);
					m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
				}
				break;

			case 14:
			case 49:
			case 78:
			case 79:
			case 80:
				setBalance();
				break;

			case 15:
				// Refreshes balances first. Boards outside the special group then show the slot
				// number in the out dialog, after closing the payment dialog on control type 40.
				// Boards in the group close the payment dialog and disable refunds.
				OnHandShipping(cEventInfo.m_lParam1);
				if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A00 && !TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType()) && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
						&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType()) && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "----出货中B----");
					if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[40]) && m_DialogPay != null && m_DialogPay.isShowing()) {
						m_DialogPay.dismiss();
					}
					setwmOutDialog("" + cEventInfo.m_lParam1);
					break;
				}
				if (m_DialogPay != null) {
					UICommon.getInstance().setCanRefund(false);
					m_DialogPay.dismiss();
				}
				break;

			case 16:
				// Result popups still open from shipping are closed before the success or failure
				// dialog is shown.
				if(wmBalanceDialog != null){
					wmBalanceDialog.cancel();
				}
				if(m_OutDialog != null){
					m_OutDialog.cancel();
				}
				if(wmOutDialog != null){
					wmOutDialog.cancel();
					wmOutDialog.dismiss();
				}
				isB = true;
				// In face-pay mode, the base class success tips get this event and the normal
				// result dialog is skipped.
				if (isAliOpanFace) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--刷脸--");
					shipSuccessTips(cEventInfo);
					return;
				}
				TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功--");
				logindSanF(1);
				break;

			case 17:
				if(wmBalanceDialog != null){
					wmBalanceDialog.cancel();
				}
				if(m_OutDialog != null){
					m_OutDialog.cancel();
				}
				if(wmOutDialog != null){
					wmOutDialog.cancel();
				}
				// Failure uses the same reusable result dialog as success, with type 2.
				logindSanF(2);
				isB = true;
				TcnVendIF.getInstance().LoggerDebug(TAG, "--出货失败 --" + TcnShareUseData.getInstance().getBoardType());
				break;

			case 18:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
				break;

			case 19:
				// The controller asks for payment; showDialogPay builds a new dialog when
				// shopping-list mode is on.
				showDialogPay();
				break;

			case 20:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
				// After an invalid-slot toast, the help, keypad and payment dialogs are closed.
				dismissAllDialog();
				break;

			case 21:
				if (cEventInfo.m_lParam1 > 0) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				} else {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				}
				dismissAllDialog();
				break;

			case 22:
				TcnVendIF.getInstance().LoggerDebug(TAG, "--正在退币--：");
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
				break;

			case 23:
				TcnVendIF.getInstance().LoggerDebug(TAG, "--退币成功--：");
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
				break;

			// These IDs need no action on this screen; they are listed here so that they are not
			// passed on to addLister.
			case 24:
			case 25:
			case 35:
			case 38:
			case 39:
			case 703:
			case 707:
			case 709:
				break;

			case 27:
			case 29:
			case 30:
			case 31:
			case 120:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				break;

			case 32:
			case 450:
				// The toast is skipped when there is no message text.
				if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,TcnVendIF.getInstance().getToastTestSize());
				}
				break;

			case 36:
			case 260:
			case 706:
				initTextAd();
				break;

			case 37:
				// m_lParam1 of 1 enters standby advert mode; any other value leaves it.
				if(cEventInfo.m_lParam1 == 1){
					showMediaAd();
				}else{
					hideMediaAd();
				}
				break;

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

			case 48:
				// For user main boards, the reset is skipped when the board version is above 22
				// and the data type is not DATA_TYPE[0]. Other boards also leave standby advert
				// mode before resetting.
				if (TcnVendIF.getInstance().isUserMainBoard()) {
					if (TcnVendIF.getInstance().isVersionMoreThan22() && !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
						break;
					}
					backMainMenu();
					break;
				}
				if (UICommon.getInstance().isScreenAdvertShowing()) {
					hideMediaAd();
				}
				backMainMenu();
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

			case 73:
			{
				Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
				if (bitmap != null) {
					m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
				}
			}
			break;

			/**信号更新 */
			case 74:
				// m_lParam1 picks the network icon family: 1 uses the wifi set, 9 the ethernet
				// icons, 0 the signal set. m_lParam2 picks the level, with 1 to 4 mapped directly
				// and anything else using the level-0 icon. A non-zero m_lParam3 picks the "_b"
				// variant. Other m_lParam1 values leave the icon as it is.
				if (1 == cEventInfo.m_lParam1) {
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
					if (cEventInfo.m_lParam3 == 0) {
						main_signal.setImageResource(R.mipmap.ic_settings_ethernet);
					} else {
						main_signal.setImageResource(R.mipmap.ic_settings_ethernet_b);
					}
				}else if (0 == cEventInfo.m_lParam1) {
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

			case 75:
				if (m_DialogHelp != null) {
					// Tells an open help dialog to refresh its contents.
					m_DialogHelp.refsh();
				}
				break;

			/** 设置当前时间 */
			case 77:
				if (m_main_time != null) {
					m_main_time.setText(cEventInfo.m_lParam4);
					m_main_time.setTextSize(16);
				}
				break;

			/** 设置机器 */
			case 81:
				// Redraws the title bar so a changed machine id appears at once.
				initTitleBar();
				break;

			case 90:
				backMainMenu();
				break;

			case 93:
				// Starts the take-goods UI with no count or slot name, so the generic take-goods
				// title is used.
				takeAwayGoodsMenu(cEventInfo,0,null);
				break;

			case 94:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
				dismissAllDialog();
				break;

			case 95:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
				break;

			case 107:
				// Passed to the base class one-key replenish handler with the value from
				// m_lParam1.
				replenishWithOnekey(cEventInfo.m_lParam1);
				break;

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

			/**
			 * 操作货道错误
			 */
			case 158:
				// Values below 1000 use the slot-fault text; higher values use the slot-error
				// text. Both append the code from m_lParam2.
				if (cEventInfo.m_lParam1 < 1000) {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
				} else {
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam2);
				}
				break; 

			case 159:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
				break;

			/** 上传图标 */
			case 170:
				// The progress dialog is created on the first start event and reused by cases 172
				// to 178; finish events show the result text and then close it.
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
				break;
	
			/** 上传图标完成 */
			case 171:
				// A finish event with no progress dialog is ignored. m_lParam1 of 1 selects the
				// success text, anything else the failure text.
				if (m_upProgress == null) {
					break;
				}
				if (cEventInfo.m_lParam1 == 1) {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
				} else {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
				}
				m_upProgress.dismiss();
				break;
	
			/** 上传日志 */
			case 172:
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
				break;
	
			/** 上传日志完成 */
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
	
			/** 配置读取开始 */
			case 174:
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
				break;
	
			/** 配置读取完成 */
			case 175:
				if (m_upProgress != null) {
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
				
					}
				}
				break;
	
			/** 配置修改开始 */
			case 176:
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
				break;
	
			/** 配置保存 */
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
			case 280:
			case 309:
			case 451:
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,TcnVendIF.getInstance().getToastTestSize());
				break;

			/** 设置温度 */
			case 191:
			{
				// Cached for setNationalFlag. Text that contains the Chinese temperature prefix
				// has it stripped and relabelled: the zh locale keeps the literal prefix, other
				// locales use app_ui_temperature. Text without the prefix is shown as it is.
				wendu = cEventInfo.m_lParam4;
				String languageLocal = Store.getLanguageLocal(m_MainActivity);
				String replace = cEventInfo.m_lParam4.replace("温度：", "");
				if (cEventInfo.m_lParam4.contains("温度：")) {
					if (m_main_temperature != null) {
						
						m_main_temperature.setTextSize(16);
						if (languageLocal.equals("zh")) {
							m_main_temperature.setText("温度：" + replace);
						} else {
							m_main_temperature.setText(m_MainActivity.getString(R.string.app_ui_temperature) + replace);
						}
					}
				} else{
					if (m_main_temperature != null) {
						m_main_temperature.setText(cEventInfo.m_lParam4);
					}
				}
				TcnVendIF.getInstance().LoggerDebug(TAG, "自动上报时温度B:" + m_main_temperature.getText().toString());
			}
			break;

			case 251:
			case 729:
				// These events end the activity outright.
				m_MainActivity.finish();
				break;

			case 257:
				// The wait dialog reuses the shared OutDialog with 20 as its show time; event 258
				// closes it.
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

			case 265:
				if (m_DialogSetDeviceInfo != null) {
					m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
				}
				break;

			case 270:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
				break;

			case 310:
			{
				TcnVendIF.getInstance().LoggerDebug(TAG, "--投纸币--：" + cEventInfo.m_lParam4);
				setBalance();
				// A banknote-insert toast shows the amount plus the unit, then the balance label
				// is refreshed and the new total goes to zBalance.
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				String balance = TcnVendIF.getInstance().getBalance();
				TcnVendIF.getInstance().LoggerDebug(TAG, "-总金额：" + balance);
				zBalance(balance);
			}
			break;

			case 311:
			{
				// The earlier balance popup is cancelled so the new "+amount" popup takes its
				// place, then the total is updated in the same way as event 310.
				if(wmBalanceDialog != null){
					wmBalanceDialog.cancel();
				}
				wmBalance("+" + cEventInfo.m_lParam4);
				setBalance();
				String balance = TcnVendIF.getInstance().getBalance();
				TcnVendIF.getInstance().LoggerDebug(TAG, "-总金额：" + balance);
				zBalance(balance);
			}
			break;

			case 312:
				TcnVendIF.getInstance().LoggerDebug(TAG, "---MDB_BALANCE_CHANGE: 找钱会调用--：");
				setBalance();
				break;

			case 313:
				// m_lParam1 of -1 shows the generic coin-back text, 0 shows the message from
				// m_lParam4, and other values do nothing. Event 314 follows the same pattern,
				// except that a non-empty message there is only logged.
				if (cEventInfo.m_lParam1 == -1) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--//找纸币A--：");
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				} else if (cEventInfo.m_lParam1 == 0) {
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--//找纸币B--：");
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					} else {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--//找纸币C--：");
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
				}
				break;

			case 314:
				if (cEventInfo.m_lParam1 == -1) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--//找硬币A--：");
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				} else if (cEventInfo.m_lParam1 == 0) {
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--//找硬币B--：" + cEventInfo.m_lParam4);
					} else {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--//找硬币--c：");
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				break;

			case 318:
				TcnVendIF.getInstance().LoggerDebug(TAG, "--MDB_SHORT_CHANGE_PAPER--");
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;

			case 319:
				TcnVendIF.getInstance().LoggerDebug(TAG, "--MDB_SHORT_CHANGE_COIN--");
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;

			case 320:
				TcnVendIF.getInstance().LoggerDebug(TAG, "--MDB_SHORT_CHANGE--");
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;

			case 324:
				// Refreshes the change-available hint, and its low-change warning toast.
				setCanGiveBalance();
				break;

			case 337:
				TcnVendIF.getInstance().LoggerDebug(TAG, "--COMMAND_SELECT_FAIL--");
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;

			case 380:// CMD_QUERY_STATUS_LIFTER
			{
				TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER,cEventInfo.m_lParam1=" + cEventInfo.m_lParam1);
				// Lifter status in m_lParam1: 3 shows the take-goods UI with the count and name; 1
				// (free) closes result dialogs; 8 starts heating; 7 tracks heating in progress; 9
				// shows a heating message.
				if (cEventInfo.m_lParam1 == 3)
				{
					takeAwayGoodsMenu(cEventInfo,cEventInfo.m_lParam2,cEventInfo.m_lParam4);
				}
				else if (cEventInfo.m_lParam1 == 1)
				{
					TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
					if(isAliOpanFace){
						showResult(5, "",2);
						return;
					}

					if (m_shopSuccessDialog != null){
						// A free status less than 1000 ms after the ship dialog appeared shortens
						// the dialog to a show time of 1 instead of closing it at once. For
						// example, a dialog shown at t and a status at t+400 gets setShowTime(1).
						// Math.abs also covers a clock that moves backwards.
						if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000)
						{
							m_shopSuccessDialog.setShowTime(1);
						}
						else
						{
							m_shopSuccessDialog.dismiss();
						}
					}
					
					if (m_LoadingDialog != null){
						if (Math.abs(System.currentTimeMillis() - m_lCurrentShipShowTime) < 1000)
						{
							m_LoadingDialog.setShowTime(1);
						}
						else								
						{
							m_LoadingDialog.dismiss();								
						}	
					}
				}
				else if (cEventInfo.m_lParam1 == 8)
				{
					String	boardType = TcnShareUseData.getInstance().getBoardType();
					// Control type 40 replaces the payment dialog with a HeatingDialog built with
					// m_lParam3. It is shown through m_fragmentManager, which is null after
					// onPause.
					if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[40]))// 加热商品
					{
						if (m_DialogPay != null && m_DialogPay.isShowing()) {
							m_DialogPay.dismiss();
						}
						HeatingDialog.getInstance((int)cEventInfo.m_lParam3).show(m_fragmentManager, HeatingDialog.class.getSimpleName());
						return;
					}
					else if (TcnShareUseData.getInstance().getYsBoardType() == 0x0A00 || TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)|| TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)||TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)||TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)
							) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-A加热開始 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
					}else {

						if (m_DialogPay != null && m_DialogPay.isShowing()) {
							m_DialogPay.dismiss();
						}
	
						// Other boards outside the special group show the OutDialog with m_lParam3
						// as the remaining heat time, then enter standby advert mode.
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
						}
						m_OutDialog.setText(cEventInfo.m_lParam4);
						
						m_OutDialog.setSyTime((int)cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
						TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---2--");
						m_OutDialog.show();
						showMediaAd();

					}
				}else if (cEventInfo.m_lParam1 == 7) {
					// On the first status 7 after isB was reset, special-group boards fetch the
					// selected slot info and clear isB. Other boards leave isB set, so they never
					// reach the heating text below.
					if (isB) {
						if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A00 &&!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType()) && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
								&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType()) && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType()) 
								) {
							break;
						}
						TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-B加热中 --");
						TcnVendIF.getInstance().getSelectCoilInfo();//获取货道信息
						isB = false;
					}else {
						// Later status-7 reports reopen the heating text only when the OutDialog
						// exists and is hidden.
						if (m_OutDialog != null && !m_OutDialog.isShowing()) {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
							TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---3--");
							m_OutDialog.show();
						}
					}
				}else if (cEventInfo.m_lParam1 == 9) {
					if (TcnShareUseData.getInstance().getYsBoardType() != 0x0A00 && !TcnConstant.DEVICE_CONTROL_TYPE[14].equals(TcnShareUseData.getInstance().getBoardType()) && !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(TcnShareUseData.getInstance().getBoardType())
							&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(TcnShareUseData.getInstance().getBoardType()) && !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(TcnShareUseData.getInstance().getBoardType())) {
						if (m_OutDialog != null) {
							// Clears the remaining-time display before showing the new text.
							m_OutDialog.setSyTime(0, "");
							m_OutDialog.setText(cEventInfo.m_lParam4);
							TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---4--");
							m_OutDialog.show();
						}
					}else {
						TcnVendIF.getInstance().getSelectCoilInfo();
					}
				}
			}
			break;

			case 400:
				// Reuses the loading dialog, if there is one, to show m_lParam4 as the title with
				// a show time of 60. Event 401 does the same with the shipment-fail text.
				if (m_LoadingDialog != null) {
					m_LoadingDialog.setLoadText("");
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;

			case 401:
				TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
				if (m_LoadingDialog != null) {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;

			case 405:
				// Same 0x30 check as in initCreatView, because open_door is only bound for that UI
				// type.
				if (TcnShareUseData.getInstance().getShopUIType() == 0x30) {
					if (cEventInfo.m_lParam1 == 1) {
						open_door.setVisibility(View.VISIBLE);
					} else {
						open_door.setVisibility(View.GONE);
					}
				}
				break;

			case 433:
				// m_lParam1 of -1 swaps the loading dialog for the OutDialog, showing number
				// m_lParam2 for a show time of 10. Any other value swaps the other way, showing a
				// LoadingDialog for a show time of 2.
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

			case 461:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
				break;

			case 462:
			case 465:
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;

			case 464:
				// The screen is reset first, then the message in m_lParam4 is shown as a toast.
				backMainMenu();
				TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
				break;

			case 470:
				if (-1 == cEventInfo.m_lParam1) {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
				}
				break;

			case 600:
				// Asks UICommon to request the permission named in m_lParam4 on behalf of the
				// activity.
				UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
				break;

			case 702:
				setCarnum(cEventInfo.m_lParam2);
				break;

			case 705:
				dismissGoodsCar();
				break;

			case 708:
				if (m_DialogPay != null) {
					// Tells an open payment dialog to load its payment bitmap.
					m_DialogPay.setBitmapPay();
				}
				break;

			case 725:
			case 736:
				// Keypad events 725 to 737 are passed to both the keypad dialog and the keypad
				// fragment, so whichever one exists at the time receives the input.
				if(m_DialogVerify != null) {
					m_DialogVerify.clearAll();
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.clearAll();
				}
				break;

			case 726:
			case 735:
				if(m_DialogVerify != null) {
					m_DialogVerify.input(cEventInfo.m_lParam4);
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.input(cEventInfo.m_lParam4);
				}
				break;

			case 727:
				if(m_DialogVerify != null) {
					m_DialogVerify.cancel();
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.cancel();
				}
				break;

			case 728:
				if(m_DialogVerify != null) {
					m_DialogVerify.enterSure();//执行确定
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.enterSure();
				}
				break;

			case 737:
				if(m_DialogVerify != null) {
					m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				break;

			case 1001:
				// Same statuses as the lifter event for 3 and 1, but a free status closes the
				// dialogs at once, with no 1000 ms grace period.
				if (cEventInfo.m_lParam1 == 3)
				{
					takeAwayGoodsMenu(cEventInfo,cEventInfo.m_lParam2,cEventInfo.m_lParam4);
				}
				else if (cEventInfo.m_lParam1 == 1)
				{
					TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
					if (isAliOpanFace)
					{
						showResult(5, "",1);
						return;
					}
					if (m_LoadingDialog != null){
						m_LoadingDialog.dismiss();
					}
					
					if(m_shopSuccessDialog != null){
						m_shopSuccessDialog.dismiss();
					}
				}
				break;

			default:
				// IDs not handled here are passed to the base class handler.
				addLister(cEventInfo);
				break;
			}
		}
	}
}
