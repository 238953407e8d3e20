/*
 * Runs the main vending screen for one shop layout as a lazily created singleton controller on top
 * of ShopUIBase. initCreatView binds the views and advert surfaces, onResume refreshes them and
 * chooses what to show first, and onPause and onDestroy unregister listeners and release dialogs
 * and references. While registered, VendListener maps each VendEventInfo ID from TcnVendIF to
 * toasts, title-bar updates, payment, shipment, heating or USB dialogs, or advert changes, and
 * passes any unmatched ID to addLister. A private Handler moves the screen from the loading
 * shimmer to the goods or keyboard fragment once slot data exists. Dialog show and dismiss
 * listeners pause and restart the media adverts, and isBoxBoard plus the isB flag choose between
 * the heating dialogs and the plain shipping dialogs.
 */
package com.tallanor.vending.shopping;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ChooseHeatingDialog;
import com.tallanor.vending.dialog.DialogHelpSnake;
import com.tallanor.vending.dialog.ShipmentDoingDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.keyboard.DialogVerifyY;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPaySnakeShape;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopcar.FastCilckUtil;
import com.tallanor.vending.view.MarqueeTextView;
import com.tallanor.vending.view.TextSurfaceView;
import com.tallanor.vending.view.dialog.PayTypePopupwindow;

import controller.VendApplication;

public class ShopUITypeSnakeShape extends ShopUIBase implements View.OnClickListener{

	/**
	 * Message codes handled by private_Handler; the handler also handles a literal 8, which
	 * onResume schedules as a delayed second slot query.
	 */
	private static final int ALIVE_COIL_GOODS = 1;
	private static final int GOTO_BACKGROUND = 2;
	private static final int SHOWN_FULLSCREEN = 3;
	private static final int SHOW_SHIPSUCCESS_DIALOG = 5;

	private static final String TAG = "ShopUITypeSnakeShape";

	/**
	 * Static, so any view and dialog references held here outlive the activity that created them
	 * unless onDestroy sets them back to null.
	 */
	private static ShopUITypeSnakeShape m_Instance = null;

	Button m_ButtonKeyboard_tv_snake;
	Button m_ButtonHelp_tv_snake;

	MarqueeTextView advert_text_message;
	private DialogHelpSnake m_DialogHelp;
	DialogVerifyY m_DialogVerify = null;

	private FragmentSelectionSnakeShape m_fragmentSelection;
	private TextSurfaceView m_TextSurfaceView;
	private ShipmentDoingDialog shipmentDoingDialog;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first builds this
	 * instance, and every posted message runs there.
	 */
	private private_Handler m_handler = new private_Handler();

	/**
	 * Each listener is created once and reused, so the unregisterListener and
	 * setOn...Listener(null) calls act on the same instances that were registered.
	 */
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	private PayDismissListener m_DismissListener = new PayDismissListener();
	private PayShowListener m_ShowListener = new PayShowListener();
	private VendListener m_vendListener = new VendListener();

	/**
	 * 单列
	 *
	 * @return
	 */
	public static synchronized ShopUITypeSnakeShape getInstance() {
		// synchronized makes concurrent first calls share one instance instead of each building
		// its own.
		if (m_Instance == null) {
			m_Instance = new ShopUITypeSnakeShape();
		}
		return m_Instance;
	}

	/**
	 * 主界面绘制前的初始化
	 * 
	 * @param activity
	 */
	@Override
	public void onCreate(MainAct activity) {
		super.onCreate(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Events arrive only while registered: from initCreatView or onResume until onPause or
		// onDestroy unregisters the same m_vendListener.
		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");
		TcnVendIF.getInstance().registerListener(m_vendListener);

		// The guide dialog is posted on a view rather than shown here, so it opens after the
		// current layout pass.
		showQuickSetupGuide();
		// With the flag cleared, the next slot-count event (ID 1) posts ALIVE_COIL_GOODS again and
		// the fragment is shown afresh after resume.
		m_bHasData = false;// 恢复只显示状态

		// 初始化显示
		initView();
		// 图片下载
		TcnVendIF.getInstance().queryImagePathList();

		initTitleBar();
		initShowBitmap();
		initTextAd();

		setBalance();
		m_listData_count = 0;
		// The count is read directly from TcnVendIF here, and event 1 overwrites it later.
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		// 延时执行查询货道，查询出来有数据就直接显示了，没有数据就延时执行显示无货界面
		if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0
				&& !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
			// Removing before sending keeps at most one ALIVE_COIL_GOODS message queued, so the
			// fragment transaction is not run twice in a row.
			m_handler.removeMessages(ALIVE_COIL_GOODS);
			m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
		} else {
			// m_Shimmer is only created in initCreatView, and it is started only when the loading
			// text view was found in the layout.
			if (m_ShimmerTextView != null) {
				m_Shimmer.start(m_ShimmerTextView);
			}

			// 8: 延时再次查询货道
			m_handler.removeMessages(8);
			// Message 8 re-queries once after 6000 ms and does not reschedule itself; if slots are
			// still empty then, the shimmer stays until event 1 reports a count.
			m_handler.sendEmptyMessageDelayed(8, 6000);
		}

		// Bottom-bar touch listeners are attached again on every resume.
		setClikBottomBar();
	}

	@Override
	public void onPause() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause()");
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		// Must run before m_fragmentManager is nulled below, because removeFragment does nothing
		// when the manager is null.
		removeFragment();

		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}

		// Stops the scrolling text loop and hides it; initTextAd and initView reuse the same view
		// on the next resume.
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.GONE);
			m_TextSurfaceView.setLoop(false);
		}
		// Drops any queued ALIVE_COIL_GOODS or delayed 8 message, so no fragment transaction runs
		// while the activity is paused.
		if (m_handler != null)
			m_handler.removeCallbacksAndMessages(null);

		// Once the reference is null, the next getFragmentTransaction builds and adds a fresh
		// FragmentVerify.
		if (m_fragmentVerify != null) {
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}

		// getFragmentTransaction fetches the manager from the activity again on each call, so
		// clearing it here costs nothing later.
		if (m_fragmentManager != null) {
			m_fragmentManager = null;
		}
	}

	@Override
	public void onDestroy() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");
		super.onDestroy();
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// Reverses the flag that initCreatView sets to true.
		TcnShareUseData.getInstance().setMainActivityCreated(false);

		// 恢复导航栏
		TcnVendIF.getInstance().showSystembar();

		// Listeners are cleared before dismiss, so closing the dialog here does not trigger
		// PayDismissListener and restart the adverts on a screen being destroyed.
		if (m_DialogPay != null) {
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);
			if (m_DialogPay.isShowing())
				m_DialogPay.dismiss();
			m_DialogPay.deInit();
			m_DialogPay = null;
		}
		// Only dismissed and dropped; no deInit is called for this dialog.
		if (shipmentDoingDialog != null) {
			if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing())
				shipmentDoingDialog.dismiss();
			shipmentDoingDialog = null;
		}
		// Same teardown order as the payment dialog: detach listeners, dismiss if showing, deInit,
		// drop the reference.
		if (m_DialogVerify != null) {
			m_DialogVerify.setOnDismissListener(null);
			m_DialogVerify.setOnShowListener(null);
			if (m_DialogVerify.isShowing())
				m_DialogVerify.dismiss();
			m_DialogVerify.deInit();
			m_DialogVerify = null;
		}
		if (m_DialogHelp != null) {
			m_DialogHelp.setOnDismissListener(null);
			m_DialogHelp.setOnShowListener(null);
			if (m_DialogHelp.isShowing())
				m_DialogHelp.dismiss();
			m_DialogHelp.deInit();
			m_DialogHelp = null;
		}
		if (m_DialogSetDeviceInfo != null) {
			m_DialogSetDeviceInfo.setOnDismissListener(null);
			m_DialogSetDeviceInfo.setOnShowListener(null);
			if (m_DialogSetDeviceInfo.isShowing())
				m_DialogSetDeviceInfo.dismiss();
			m_DialogSetDeviceInfo.deInit();
			m_DialogSetDeviceInfo = null;
		}

		// Each surface is unregistered from UICommon before its field is nulled, matching the four
		// setSurfaceView... calls in initCreatView.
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

		// The USB progress dialog is dismissed before deInit, because events 170 to 177 may have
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
			m_TextSurfaceView.setLoop(false);
			m_TextSurfaceView = null;
		}

		// Click listeners are cleared so the buttons no longer call back into this singleton.
		if (m_ButtonShopp != null) {
			m_ButtonShopp.setOnClickListener(null);
			m_ButtonShopp = null;
		}
		if (m_ButtonKeyboard_tv_snake != null) {
			m_ButtonKeyboard_tv_snake.setOnClickListener(null);
			m_ButtonKeyboard_tv_snake = null;
		}
		if (m_ButtonHelp_tv_snake != null) {
			m_ButtonHelp_tv_snake.setOnClickListener(null);
			m_ButtonHelp_tv_snake = null;
		}
		if (open_door != null) {
			open_door.setOnClickListener(null);
			open_door = null;
		}

		// Clears the handler again because onDestroy can run without a preceding onPause clearing
		// it.
		if (m_handler != null)
			m_handler.removeCallbacksAndMessages(null);

		// All view references are released, so each view field must be looked up again by
		// initCreatView before use.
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
	 * 初始化视图
	 */
	@Override
	void initCreatView(MainAct mainActivity) {
		// The content view must be set first; every findViewById call below depends on this layout
		// being in place.
		UICommon.getInstance().setContentViewSnakeShapeActivity(mainActivity);
		UICommon.getInstance().init(mainActivity.getApplication(), mainActivity);
		UICommon.getInstance().setApplication((VendApplication) mainActivity.getApplication());

		// Hides the system bar for the kiosk screen; onDestroy brings it back with showSystembar.
		TcnVendIF.getInstance().hideSystemBar();
		TcnShareUseData.getInstance().setMainActivityCreated(true);

		main_title_bar_layout = (RelativeLayout) mainActivity.findViewById(R.id.main_title_bar_layout);
		m_main_machine_id = (TextView) mainActivity.findViewById(R.id.title_bar_machine_id);
		m_main_balance = (TextView) mainActivity.findViewById(R.id.title_bar_balance);
		m_main_temperature = (TextView) mainActivity.findViewById(R.id.title_bar_temperature);
		m_main_time = (TextView) mainActivity.findViewById(R.id.title_bar_time);
		main_signal = (ImageView) mainActivity.findViewById(R.id.title_bar_signal);

		m_surface_advert_video = (SurfaceView) mainActivity.findViewById(R.id.advert_video);
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		m_surface_advert_image = (SurfaceView) mainActivity.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

		m_surface_standby_video = (SurfaceView) mainActivity.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image = (SurfaceView) mainActivity.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

		m_GoodsLayout = (LinearLayout) mainActivity.findViewById(R.id.main_goods_layout);

		m_function_bar_layout = (LinearLayout) mainActivity.findViewById(R.id.main_function_bar_layout);

		// The door button is looked up and wired only for shop UI type 48, and event 405 uses the
		// same check before touching it.
		if (TcnShareUseData.getInstance().getShopUIType() == 48) {
			open_door = (Button) mainActivity.findViewById(R.id.open_door);

			TcnVendIF.getInstance().LoggerDebug(TAG, "-显示门控开关-");
			if(open_door != null) {
				open_door.setOnClickListener(m_ClickListener);
			}
		}

		m_ButtonShopp = (Button) mainActivity.findViewById(R.id.function_bar_btn_shopp);
		if (m_ButtonShopp != null) {
			m_ButtonShopp.setOnClickListener(m_ClickListener);
		}

		m_ButtonKeyboard_tv_snake = (Button)  mainActivity.findViewById(R.id.function_bar_btn_keyboard_snake);
		if (m_ButtonKeyboard_tv_snake != null) {
			m_ButtonKeyboard_tv_snake.setOnClickListener(m_ClickListener);
		}
		m_ButtonHelp_tv_snake = (Button)  mainActivity.findViewById(R.id.function_bar_btn_help_snake);
		if (m_ButtonHelp_tv_snake != null) {
			m_ButtonHelp_tv_snake.setOnClickListener(m_ClickListener);
		}
		// Text advert surface: moving text at speed 100 and font size 20; content is filled later
		// by initTextAd.
		m_TextSurfaceView = (TextSurfaceView)  mainActivity.findViewById(R.id.main_text_sfv);
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setMove(true);
			m_TextSurfaceView.setSpeed(100);
			m_TextSurfaceView.setFontSize(20);
		}

		// 系统加载中的动画
		m_ShimmerTextView = (ShimmerTextView) mainActivity.findViewById(R.id.goods_shimmer_tv_loading);
		// A new Shimmer is built on every initCreatView; onResume starts it on the loading text
		// when no slot data is ready yet.
		m_Shimmer = new Shimmer();
		m_Shimmer.setDuration(3000);

		// Registers before onResume, so events sent during activity creation are handled too.
		TcnVendIF.getInstance().registerListener(m_vendListener);


		 advert_text_message = (MarqueeTextView) mainActivity.findViewById(R.id.advert_text_message);
		if (advert_text_message!=null){
			// A zero-duration animation applies the 0.51 alpha at once.
			advert_text_message.animate().alpha(Float.valueOf(0.51f)).setDuration(0);
		}

		setClikBottomBar();
	}

	/**
	 * Swaps each bottom button's background to its pressed (_c) drawable on ACTION_DOWN and back
	 * to normal (_n) on ACTION_UP. Returning false lets the touch continue to the view, so the
	 * click still reaches ButtonClickListener.
	 */
	protected void setClikBottomBar() {
		if (m_ButtonHelp_tv_snake != null){
			m_ButtonHelp_tv_snake.setClickable(true);
			m_ButtonHelp_tv_snake.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundResource(R.drawable.app_shopui_type_snake_main_bottom_button_left_help_shap_c);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundResource(R.drawable.app_shopui_type_snake_main_bottom_button_left_help_shap_n);
					}
					return false;
				}
			});
		}

		if (m_ButtonKeyboard_tv_snake != null){
			m_ButtonKeyboard_tv_snake.setClickable(true);
			m_ButtonKeyboard_tv_snake.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundResource(R.drawable.app_shopui_type_snake_main_bottom_button_right_keyborld_shap_c);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundResource(R.drawable.app_shopui_type_snake_main_bottom_button_right_keyborld_shap_n);
					}
					return false;
				}
			});
		}
	}


	/**
	 * 初始化标题
	 */
	protected void initTitleBar() {
		// Title bar shows the machine-ID label followed directly by the configured machine ID;
		// event 81 calls this again to refresh it.
		if (m_main_machine_id != null) {
			m_main_machine_id.setTextColor(Color.BLACK);
			m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip)
					+ TcnShareUseData.getInstance().getMachineID());
		}
	}

	/**
	 * 初始化显示 使用 setVisibility 可以避免多次调用findViewById
	 */
	protected void initView() {

		// Called on every resume: hides the text surface and, when shopping is off, the function
		// bar, then hides the media advert.
		if (m_TextSurfaceView != null)
			m_TextSurfaceView.setVisibility(View.GONE);
		if (!TcnShareUseData.getInstance().isShowShopping()) {
			if (m_function_bar_layout != null)
				m_function_bar_layout.setVisibility(View.GONE);
		}
		hideMediaAd();
	}

	/**
	 * 文本广告
	 */
	protected void initTextAd() {
		// Both the surface view and the marquee get the same advert text; the marquee is only
		// updated when the surface view exists. Events 36, 260 and 706 call this to reload the
		// text.
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
			advert_text_message.setText(TcnShareUseData.getInstance().getAdvertText());
		}
	}

	/**
	 * Returns the screen to idle. Payment and shipment-doing dialogs stay open while UICommon
	 * reports a successful shipment, which is the state event 16 sets before starting the payment
	 * dialog's animation; the other three dialogs are always dismissed.
	 */
	private void backMainMenu() {
		setBalance();

		if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed())
			m_DialogPay.dismiss();
		if (shipmentDoingDialog != null && !UICommon.getInstance().isShipSuccessed())
			shipmentDoingDialog.dismiss();
		if (m_OutDialog != null)
			m_OutDialog.dismiss();
		if (m_LoadingDialog != null)
			m_LoadingDialog.dismiss();
		if (m_shopSuccessDialog != null)
			m_shopSuccessDialog.dismiss();
	}

	/**
	 * 余额
	 */
	private void setBalance() {
		// Hidden when the balance is null, empty or not above zero. For example "0.00" parses to
		// 0.0 and is hidden, "NaN" also fails the > 0 test, and "2.50" is shown after the balance
		// label. Non-numeric text makes Double.valueOf throw, which is not caught here.
		if (m_main_balance != null) {
			String balance = TcnVendIF.getInstance().getBalance();
			if (balance == null || balance.length() <= 0 || !(Double.valueOf(balance) > 0)) {
				m_main_balance.setVisibility(View.GONE);
				return;
			}

			m_main_balance.setVisibility(View.VISIBLE);
			m_main_balance.setTextColor(Color.BLACK);
			// The label text calls getBalance again instead of reusing the local value checked
			// above.
			m_main_balance.setText(
					m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
		}
	}

	/**
	 * 拿走商品菜单
	 * @param event
	 * @param type
	 * @param title
	 */
	@Override
	protected void takeAwayGoodsMenu(VendEventInfo event, int type, String title) {
		// For face-payment sales only the shipment dialog is closed, using the same setSp(10) step
		// as the box-board branch below.
		super.takeAwayGoodsMenu(event, type, title);
		if (isAliOpanFace) {
			if (shipmentDoingDialog != null) {
				shipmentDoingDialog.setSp(10);
				shipmentDoingDialog.dismiss();
			}
			return;
		}
		String boardType = TcnShareUseData.getInstance().getBoardType();

		// Setting isB back to true lets the next heating event 7 on a box board build the
		// countdown dialog again.
		isB = true;
		// Uses the same four board types as isBoxBoard, but not the getYsBoardType() == 2562 test,
		// so a board matching only that test takes the generic branch below.
		if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {// 盒饭机和包子机的提货弹窗
			if (shipmentDoingDialog != null) {
				shipmentDoingDialog.setSp(10);
				shipmentDoingDialog.dismiss();
				// The doing dialog is set to null here, so later events build a new one.
				shipmentDoingDialog = null;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-加热完成取出食品 --" + boardType + isB);
			// A new finish dialog is built each time and shown for setShowTime(2).
			ShipmentOutFinishDialog shiDialog = new ShipmentOutFinishDialog(m_MainActivity);
			shiDialog.setShowTime(2);
			shiDialog.show();

		} else {
			// Falls back to the default receive-goods title when the title is null or empty or the
			// type is below 1. For example title "A3" with type 0 still gets the default title,
			// which is what event 93 relies on when it passes 0 and null.
			if (title == null || title.length() < 1 || type < 1) {
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success),
							m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
			} else {
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), title);
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(title);
				}
			}

			// One LoadingDialog is reused across sales; only its texts change, and it is shown
			// with setShowTime(60).
			m_LoadingDialog.setShowTime(60);
			m_LoadingDialog.show();
		}
	}

	/**
	 * 盒饭机、包子机等板型
	 */
	private boolean isBoxBoard() {
		// True when the ys board type is 2562 or the board type equals one of four
		// DEVICE_CONTROL_TYPE entries. Events 15, 110, 380 and 1001 use it to choose
		// ShipmentDoingDialog or the finish dialog over OutDialog.
		String boardType = TcnShareUseData.getInstance().getBoardType();
		return TcnShareUseData.getInstance().getYsBoardType() == 2562
				|| TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType);
	}

	/**
	 * 添加监听
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		/**
		 * Dispatches on m_iEventID. m_lParam4 carries text, m_lParam1 to m_lParam3 carry numbers,
		 * and any ID not listed goes to addLister in the base class.
		 */
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {

			switch (cEventInfo.m_iEventID) {
				case 9:
					// Toast with the event's own text, shown through getToastAndShow with 1 as its
					// last argument.
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 10:
					TcnUtilityUI.getToastAndShow(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
					break;
				case 98: {
					// Balance label, amount text, a line break, then the refund-success string.
					String msg = m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n"
							+ m_MainActivity.getString(R.string.ui_base_notify_card_refund_success);
					TcnUtilityUI.getToastAndShow(m_MainActivity, msg, 1);
				}
					break;
				case 99: {
					String msg = m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4;
					TcnUtilityUI.getToastAndShow(m_MainActivity, msg, 1);
				}
					break;
				case 109: // 急停
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_frame_number_19));
					break;
				case 110:
					// Non-box boards get one reused OutDialog. setText runs even when the dialog
					// was just built, because an existing instance may still carry text from
					// events 257 or 380.
					if (!isBoxBoard()) {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, "",
									m_MainActivity.getString(R.string.ui_base_notify_shipping));
						}
						m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
						TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---1--");
						m_OutDialog.show();
					} else {
						// Box boards close the doing dialog instead and show a new finish dialog.
						TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-正在出货关闭进度条-" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
						if (shipmentDoingDialog != null) {
							shipmentDoingDialog.setSp(10);
							shipmentDoingDialog.dismiss();
						}
						new ShipmentOutFinishDialog(m_MainActivity).show();
					}
					break;
				case 1:
					// 存活监听 ，返回存活商品数
					TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
					// The count is always stored, but ALIVE_COIL_GOODS is posted only while
					// m_bHasData is false. After the first display, later counts only update the
					// field.
					m_listData_count = cEventInfo.m_lParam1;
					if (!m_bHasData) {
						m_handler.removeMessages(ALIVE_COIL_GOODS);
						m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
					}
					break;
				case 14:
					setBalance();
					break;
				case 15:
					// Non-box boards hand the event to shipmenting in the base class; only box
					// boards reach the heating dialog code below.
					if (!isBoxBoard()) {
						shipmenting(cEventInfo);
						break;
					}
					if (m_DialogPay != null) {
						// Refunds are turned off before the payment dialog is dismissed, so its
						// dismissal cannot start a refund once shipping has begun.
						UICommon.getInstance().setCanRefund(false);
						m_DialogPay.dismiss();
					}
					TcnVendIF.getInstance().getSelectCoilInfo();
					if (shipmentDoingDialog == null) {
						shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
					}
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-D加热弹窗 --" + TcnShareUseData.getInstance().getBoardType());
					// Dialog state 1 is used here, 2 during heating (events 380/8 and 380/7) and 3
					// for event 380/9.
					shipmentDoingDialog.setTypeState(1);
					shipmentDoingDialog.show();
					break;
				case 16:
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-出货成功 --");
					// isB goes back to true on success, so the next sale shows the heating
					// countdown again.
					isB = true;
					if (isAliOpanFace) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--刷脸--");
						shipSuccessTips(cEventInfo);
						// return ends VendEvent just as break would, since no code follows the
						// switch.
						return;
					}
					// On the SCREEN_INCH[1] screen with the payment dialog open, the dialog
					// animates and TcnVendIF is asked to send UI message 815 after 2000. Otherwise
					// success is shown at once through the no-argument shipSuccessTips override.
					if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
						if (m_DialogPay != null && m_DialogPay.isShowing()) {
							UICommon.getInstance().setShipSuccessed(true);
							m_DialogPay.anim();
							TcnVendIF.getInstance().sendMsgToUIDelay(815, 2000);
						} else {
							TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-A出货成功 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
							shipSuccessTips();
						}
					} else {
						TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭/包子机-B出货成功 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
						// 展示出货成功
						shipSuccessTips();
					}
					break;
				case 17:
					isB = true;
					// Failure also resets isB, then closes the doing dialog before the base
					// shipFail runs.
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnShareUseData.getInstance().getBoardType());
					if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
						shipmentDoingDialog.dismiss();
					}
					shipFail(cEventInfo);
					break;
				case 18:
					// Toast text: fault label, slot number from m_lParam1, code label, code text
					// from m_lParam4.
					if (shipmentDoingDialog != null) shipmentDoingDialog.dismiss();
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
									+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
					break;
				case 19:
					showDialogPay();
					break;
				case 20:
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),
							TcnVendIF.getInstance().getToastTestSize());
					// Invalid-slot and sold-out events both close the help, verify, payment and
					// doing dialogs after the toast.
					dismissAllDialog();
					break;
				case 21: // 售空
					// Only a positive m_lParam1 is shown as a slot number; 0 or a negative value
					// gets the plain sold-out text.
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
				case 22:
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_coin_back));
					break;
				case 23:
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
					break;
				// Listed with empty bodies so these IDs are consumed here and never reach
				// addLister in the default branch.
				case 24:
				case 25:
				case 703:
				case 707:
				case 709:
				case 800:
					break;
				case 27:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 51:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					dismissAllDialog();
					break;
				case 66:
					// Same action as event 72.
					setPlayVideo();
					break;
				case 90:
					backMainMenu();
					break;
				case 107:
					// m_lParam1 is passed on as the only argument.
					replenishWithOnekey(cEventInfo.m_lParam1);
					break;
				case 120:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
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
				case 158:
					// Closes the doing dialog if it is showing, then picks the label by m_lParam1.
					// For example 35 shows "fault 35 code X" and 1203 shows the slot-error label;
					// the code comes from m_lParam2, not m_lParam4 as in event 18.
					if (shipmentDoingDialog!=null&&shipmentDoingDialog.isShowing()) shipmentDoingDialog.dismiss();

					if (cEventInfo.m_lParam1<1000){
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_slot_fault)+ cEventInfo.m_lParam1
										+ " "+ m_MainActivity.getString(R.string.ui_base_notify_slot_code)+cEventInfo.m_lParam2);
					}else {
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_slot_err)+cEventInfo.m_lParam1
										+ " "+ m_MainActivity.getString(R.string.ui_base_notify_slot_code)+cEventInfo.m_lParam2);
					}
					break;
				case 159:
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_tip_close_door));
					break;
				case 170:
					// USB copy events come in start/result pairs. Start IDs (170, 172, 174, 176)
					// create the progress dialog on demand; result IDs (171, 173, 175) show the
					// success text when m_lParam1 is 1 and the failure text otherwise.
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
							m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
					break;
				case 171:
					if (m_upProgress == null) {
						break;
					}
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
								m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),
								m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
					}
					// The copy-image and copy-log results dismiss right after the result text is
					// set, while config-read (175) leaves the dialog open.
					m_upProgress.dismiss();
					break;
				case 172:
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
							m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
					break;
				case 173:
					if (m_upProgress != null) {
						if (cEventInfo.m_lParam1 == 1) {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
									m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
						} else {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),
									m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
						}
						m_upProgress.dismiss();
					}
					break;
				case 174:
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read),
							m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
					break;
				case 175:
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
				case 176:
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
							m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1);
					break;
				case 177:
					if (m_upProgress != null) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),
								m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
					}
					break;
				// Closes whatever USB step is showing, if the dialog exists.
				case 178:
					if (m_upProgress != null) {
						m_upProgress.dismiss();
					}
					break;
				case 190:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 191:
					// 显示温度并且设置颜色
					m_main_temperature.setTextColor(Color.BLACK);
					m_main_temperature.setText(cEventInfo.m_lParam4);
					break;
				case 251:
					// Events 251 and 729 both close the whole activity.
					m_MainActivity.finish();
					break;
				case 257:
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "",
								m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					// Waiting dialog shown with setShowTime(20); event 258 dismisses it early.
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
					initTextAd();
					break;
				case 265:
					// The readme text is passed on only when the setup guide dialog has already
					// been created by showQuickSetupGuide.
					if (m_DialogSetDeviceInfo != null) {
						m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
					}
					break;
				case 270:
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_tip_close_door),
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 280:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 310:
					setBalance();
					// Toast text is the event text followed directly by the configured unit price,
					// with no separator.
					TcnUtilityUI.getToast(m_MainActivity,
							cEventInfo.m_lParam4
									+ TcnShareUseData.getInstance().getUnitPrice(),
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 311:
					setBalance();
					TcnUtilityUI.getToast(m_MainActivity,
							cEventInfo.m_lParam4
									+ TcnShareUseData.getInstance().getUnitPrice(),
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 312:
					setBalance();
					break;
				case 313:
					// m_lParam1 of -1 shows the coin-back text. 0 shows the event text if it is
					// non-empty, else the coin-back success text. Any other value shows nothing.
					// Event 314 repeats this exactly.
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_coin_back),
								TcnVendIF.getInstance().getToastTestSize());
						break;
					}
					if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
							TcnUtilityUI.getToast(m_MainActivity,
									cEventInfo.m_lParam4,
									TcnVendIF.getInstance().getToastTestSize());
							break;
						}
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 314:
					if (cEventInfo.m_lParam1 == -1) {
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_coin_back),
								TcnVendIF.getInstance().getToastTestSize());
						break;
					}
					if (cEventInfo.m_lParam1 == 0) {
						if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
							TcnUtilityUI.getToast(m_MainActivity,
									cEventInfo.m_lParam4,
									TcnVendIF.getInstance().getToastTestSize());
							break;
						}
						TcnUtilityUI.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.ui_base_notify_coinback_success),
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 318:
				case 319:
				case 320:
				case 337:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 371:
				case 463:
					TcnUtilityUI.getToastAndShow(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
					break;
				case 380:
					TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER,cEventInfo.m_lParam1="+cEventInfo.m_lParam1);
					// m_lParam1 selects the step: 3 shows the take-goods dialog, with m_lParam2 as
					// type and m_lParam4 as title; 1 closes the shipping dialogs; 8, 7 and 9 drive
					// the heating dialogs. Any other value does nothing.
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo,cEventInfo.m_lParam2,cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1){
						TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
						if (shipmentDoingDialog!=null)shipmentDoingDialog.dismiss();
						if (isAliOpanFace) {
							// In face-payment mode the result screen is shown with 2 as its last
							// argument (event 1001 uses 1) and the ordinary dialogs are left
							// alone.
							showResult(5, "", 2);
							return;
						}

						if (m_shopSuccessDialog!=null){
							// A dialog shown under 1000 ms ago gets setShowTime(1) instead of an
							// instant dismiss. For example, shown at t=10,000 and event at
							// t=10,400 gives 400, so it is shortened; at t=11,500 it is dismissed.
							// Math.abs also covers a clock that moves backwards.
							if (Math.abs(System.currentTimeMillis()-m_lCurrentShipShowTime)<1000){
								m_shopSuccessDialog.setShowTime(1);
							}else {
								m_shopSuccessDialog.dismiss();
							}
						}

						if (m_LoadingDialog!=null){
							if (Math.abs(System.currentTimeMillis()-m_lCurrentShipShowTime)<1000){
								m_LoadingDialog.setShowTime(1);
							}else {
								m_LoadingDialog.dismiss();
							}
						}
					} else if (cEventInfo.m_lParam1 == 8) {// 开始加热
						// Non-box boards close the payment dialog and show OutDialog with the
						// event text, remaining time from m_lParam3 cast to int, and the media
						// advert over the wait.
						if (!isBoxBoard()) {
							if (m_DialogPay != null && m_DialogPay.isShowing())
								m_DialogPay.dismiss();
							if (m_OutDialog==null){
								m_OutDialog =new OutDialog(m_MainActivity,"", cEventInfo.m_lParam4);
							}
							m_OutDialog.setText(cEventInfo.m_lParam4);
							m_OutDialog.setSyTime((int)cEventInfo.m_lParam3,  m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
							TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---2--");
							m_OutDialog.show();// 显示加热中广告
							showMediaAd();
							break;
						}

						// Box boards show the reused doing dialog in heating state 2.
						if (shipmentDoingDialog == null) {
							shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
						}
						TcnVendIF.getInstance().LoggerDebug(TAG,"--盒饭机-A加热開始 --"+TcnConstant.DEVICE_CONTROL_TYPE[14]);
						shipmentDoingDialog.setTypeState(2);// 盒饭机加热处理
						shipmentDoingDialog.show();
					} else if (cEventInfo.m_lParam1 == 7) {// 加热中
						// On a box board, the first 7 after isB is set builds the countdown from
						// the selected slot's heat time and clears isB, so later 7 events fall
						// through to the OutDialog branch below. Non-box boards with isB still
						// true ignore the event.
						if (isB) {
							if (!isBoxBoard()) {
								break;
							}
							TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-B加热中 --");
							Coil_info countVal = TcnVendIF.getInstance().getSelectCoilInfo();

							if (shipmentDoingDialog == null) {
								shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
							}

							shipmentDoingDialog.setTypeState(2);// 盒饭机加热处理
							shipmentDoingDialog.setCountDown(countVal.getHeatTime());
							shipmentDoingDialog.show();

							isB = false;
							break;
						}
						// Shows the heating text only on an OutDialog that already exists and is
						// hidden; this branch never creates one.
						if (m_OutDialog != null && !m_OutDialog.isShowing()) {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
							TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---3--");
							m_OutDialog.show(); // 显示加热中广告
						}
					} else if (cEventInfo.m_lParam1 == 9) {
						// Non-box boards clear the remaining time (0 and empty label) and show the
						// event text, again only when OutDialog already exists.
						if (!isBoxBoard()) {
							if (m_OutDialog != null) {
								m_OutDialog.setSyTime(0, "");
								m_OutDialog.setText(cEventInfo.m_lParam4);
								TcnVendIF.getInstance().LoggerDebug(TAG, "--m_OutDialog.show()***---4--");
								m_OutDialog.show();
							}
							break;
						}

						TcnVendIF.getInstance().getSelectCoilInfo();

						if (shipmentDoingDialog == null) {
							shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
						}

						TcnVendIF.getInstance().LoggerDebug(TAG,"--盒饭机-准备出货中  时间为：--");
						// 准备出货中
						shipmentDoingDialog.setTypeState(3);
						shipmentDoingDialog.show();
					}
					break;
				case 400:
					// Only updates a LoadingDialog that already exists: the load text is cleared,
					// the event text becomes the title, and it is shown for 60.
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText("");
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				case 401:
					// Like 400, but closes the doing dialog first and uses the shipment-failed
					// text.
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-出货失败 --" + TcnConstant.DEVICE_CONTROL_TYPE[14]);
					if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
						shipmentDoingDialog.dismiss();
					}
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
					break;
				case 405:
					// For shop UI type 48 only, the door button is visible when m_lParam1 is 1 and
					// gone for any other value.
					if (TcnShareUseData.getInstance().getShopUIType() == 48) {
						if (cEventInfo.m_lParam1 == 1) {
							open_door.setVisibility(View.VISIBLE);
						} else {
							open_door.setVisibility(View.GONE);
						}
					}
					break;
				case 433:
					// On -1 the loading dialog is cancelled and OutDialog shows m_lParam2 as its
					// number with the event text for 10. Any other value cancels OutDialog and
					// shows the loading dialog, with the text as load text and the number as
					// title, for 2.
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
						break;
					}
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
					break;
				case 450:
					// A null or empty text shows nothing; event 451 shows the text unchecked.
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
								TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 451:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4,
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 461:
					// Fixed card-consuming text; 462 and 465 show the event text instead.
					TcnUtilityUI.getToastAndShow(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
					break;
				case 462:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 464:
					// Resets the screen before showing the event text, so the toast is not hidden
					// by a dialog being closed.
					backMainMenu();
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 465:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 470:
					// Only a value of -1 produces a toast.
					if (-1 == cEventInfo.m_lParam1) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					}
					break;
				case 600:
					// The event text is passed to UICommon as the permission request argument.
					UICommon.getInstance().reqPermission(m_MainActivity, cEventInfo.m_lParam4);
					break;
				case 702:
					setCarnum(cEventInfo.m_lParam2);
					break;
				case 705:
					// Clears the shared cart data held by CommualCarData.
					dismissGoodsCar();
					break;
				case 706:
					initTextAd();
					break;
				case 708:
					if (m_DialogPay != null) {
						// Refreshes the payment dialog's bitmap only when that dialog has been
						// created.
						m_DialogPay.setBitmapPay();
					}
					break;
				case 725:
				case 736:
					// Keypad events go to both the verify dialog and the verify fragment,
					// whichever exist, so input reaches whichever of them is on screen. The four
					// groups below (clear, input, cancel, confirm) and 737 (output text) follow
					// the same pattern.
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
					// Same steps 3 and 1 as event 380, but without the 1000 ms grace period, and
					// face mode passes 1 to showResult.
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo,cEventInfo.m_lParam2,cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
						if (shipmentDoingDialog != null) shipmentDoingDialog.dismiss();
						if (isAliOpanFace) {
							showResult(5, "", 1);
							return;
						}
						if (m_LoadingDialog != null) m_LoadingDialog.dismiss();
						if (m_shopSuccessDialog != null) m_shopSuccessDialog.dismiss();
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
				// Consumed with no action, so they do not reach addLister.
				case 35:
				case 38:
				case 39:
					break;
				case 36:
					initTextAd();
					break;
				case 37:
					// m_lParam1 of 1 shows the media advert; any other value hides it.
					if (cEventInfo.m_lParam1 == 1) {
						showMediaAd();
					} else {
						hideMediaAd();
					}
					break;
				case 40:
					// IDs 40, 41 and 42 each open a modal error dialog with a different message.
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
					// With the user main board, nothing happens when the version check passes and
					// the data type differs from DATA_TYPE[0]; otherwise the screen returns to
					// idle. Without it, any showing screen advert is hidden first.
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
					initShowBitmap();
					break;
				case 74: // 网络信号
					// m_lParam1 picks the icon family: 1 Wi-Fi, 9 Ethernet, 0 mobile signal; other
					// values leave the icon as it is. m_lParam2 picks level 1 to 4, and anything
					// else uses level 0. A zero m_lParam3 picks the plain icon, any other value
					// the _b one. For example (1, 3, 5) gives ic_qs_wifi_full_3_b.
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
				case 75:
					if (m_DialogHelp != null) {
						// Refreshes the help dialog only if it has been opened before.
						m_DialogHelp.refsh();
					}
					break;
				case 77:
					// 显示时间
					m_main_time.setTextColor(Color.BLACK);
					m_main_time.setText(cEventInfo.m_lParam4);
					break;
				case 78:
				case 79:
				case 80:
					setBalance();
					break;
				case 81:
					initTitleBar();
					break;
				case 93:
					// Type 0 with a null title makes takeAwayGoodsMenu fall back to the default
					// receive-goods title.
					takeAwayGoodsMenu(cEventInfo, 0, null);
					break;
				case 94:
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_frame_number_4));
					dismissAllDialog();
					break;
				case 95:
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_give_change));
					break;
				default:
					// Every ID not listed above is handed to addLister in the base class.
					addLister(cEventInfo);
					break;
			}
		}
	}

	/**
	 * 设置广告图片(盒饭机 默认显示)
	 */
	private void initShowBitmap() {
		// The goods layout background changes only when a bitmap is returned; with null, the
		// previous background stays. Event 73 reloads it.
		Bitmap bit = TcnVendIF.getInstance().getBackgroundBitmap();
		if (bit != null) {
			m_GoodsLayout.setBackground(new BitmapDrawable(bit));
		}
	}

	/**
	 * 选择购物按钮
	 */
	private void selectButtonShop() {
		// Marks the shop button selected and recolours its text; it does nothing when the button
		// is not in the layout.
		if (m_ButtonShopp == null)
			return;

		m_ButtonShopp.setSelected(true);
		m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
	}

	/**
	 * 移除fragment
	 */
	private void removeFragment() {
		// Removes both fragments in one committed transaction. It does nothing when the manager is
		// null, for example after onPause has cleared it.
		if (m_fragmentManager != null) {
			FragmentTransaction transaction = m_fragmentManager.beginTransaction();
			if (transaction != null) {
				if (m_fragmentSelection != null) {
					transaction.remove(m_fragmentSelection);
				}
				if (m_fragmentVerify != null) {
					transaction.remove(m_fragmentVerify);
				}
				transaction.commit();
			}
		}
	}

	/**
	 * 获取 fragment
	 */
	private FragmentTransaction getFragmentTransaction() {
		// Returns a transaction that is not yet committed, and the caller must commit it. It may
		// already hold an add() for a newly made fragment, and the manager is fetched from the
		// activity again each call.
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction transaction;

		transaction = m_fragmentManager.beginTransaction();

		// Outside the SCREEN_INCH[1] screen with shopping on, the selection fragment is used; in
		// every other case the verify fragment is used. A fragment that is no longer added, such
		// as after removeFragment, is replaced by a new instance.
		if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (TcnShareUseData.getInstance().isShowShopping()) {
				if (m_fragmentSelection == null) {
					m_fragmentSelection = new FragmentSelectionSnakeShape();
					transaction.add(R.id.goods_frame, m_fragmentSelection);
				} else if (!m_fragmentSelection.isAdded()) {
					transaction.remove(m_fragmentSelection);
					m_fragmentSelection = new FragmentSelectionSnakeShape();
					transaction.add(R.id.goods_frame, m_fragmentSelection);
				}
			} else {
				if (m_fragmentVerify == null) {
					m_fragmentVerify = new FragmentVerify();
					transaction.add(R.id.goods_frame, m_fragmentVerify);
				} else if (!m_fragmentVerify.isAdded()) {
					transaction.remove(m_fragmentVerify);
					m_fragmentVerify = new FragmentVerify();
					transaction.add(R.id.goods_frame, m_fragmentVerify);
				}
			}
		} else {
			if (m_fragmentVerify == null) {
				m_fragmentVerify = new FragmentVerify();
				transaction.add(R.id.goods_frame, m_fragmentVerify);
			} else if (!m_fragmentVerify.isAdded()) {
				transaction.remove(m_fragmentVerify);
				m_fragmentVerify = new FragmentVerify();
				transaction.add(R.id.goods_frame, m_fragmentVerify);
			}
		}
		return transaction;
	}

	/**
	 * 错误提示
	 */
	private void DisplayError(int id) {

		// Modal error dialog; pressing OK sends message 206 through AppToComControl with -1, -1
		// and null as its other arguments.
		AlertDialog.Builder builder = new AlertDialog.Builder(m_MainActivity);

		builder.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		builder.setMessage(id);

		builder.setPositiveButton(m_MainActivity.getText(R.string.app_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						AppToComControl.getInstance().sendMessage(206, -1, -1, null);
					}
				});

		builder.create().show();
	}

	private void dismissAllDialog() {
		// Skipped while the activity is finishing, so dialogs are not touched on a closing window.
		if (m_MainActivity.isFinishing())
			return;

		// Clearing the ship-success flag lets a later backMainMenu dismiss the payment and doing
		// dialogs again.
		UICommon.getInstance().setShipSuccessed(false);

		// Closes help, verify, payment and doing dialogs; OutDialog and LoadingDialog are left as
		// they are.
		if (m_DialogHelp != null)
			m_DialogHelp.dismiss();
		if (m_DialogVerify != null)
			m_DialogVerify.dismiss();
		if (m_DialogPay != null)
			m_DialogPay.dismiss();
		if (shipmentDoingDialog != null)
			shipmentDoingDialog.dismiss();
	}

	/**
	 * 支付弹窗
	 */
	private void showDialogPay() {
		// Opens or reuses the payment dialog, first closing help and verify so only one is on
		// screen. It returns early when shopping is hidden or the activity is finishing.
		TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay isShowShopping: " + TcnShareUseData.getInstance().isShowShopping()
						+ " isFinishing: " + m_MainActivity.isFinishing());

		// 界面不能显示则不弹窗
		if (!TcnShareUseData.getInstance().isShowShopping())
			return;
		if (m_MainActivity.isFinishing())
			return;

		if (m_DialogHelp != null)
			m_DialogHelp.dismiss();
		if (m_DialogVerify != null)
			m_DialogVerify.dismiss();
		if (m_DialogPay != null) {
			if (!m_DialogPay.isShowing())
				m_DialogPay.show();
		} else {
			if (m_DialogPay == null) {
				// The dialog class is fixed when it is first built: isAliOpanFace is read only
				// here, so a later change of that flag still reuses the existing instance.
				if (isAliOpanFace){
					m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
				}else {
					m_DialogPay = new DialogPaySnakeShape(m_MainActivity);
				}

				// These listeners hide the adverts while the dialog is open and restart them when
				// it closes.
				m_DialogPay.setOnDismissListener(m_DismissListener);
				m_DialogPay.setOnShowListener(m_ShowListener);
				m_DialogPay.show();
			}
		}

		String boardType = TcnShareUseData.getInstance().getBoardType();
		if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
				||TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
				||TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
				||TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType)) {
			// For box boards with cash payment on, a new heating-choice dialog opens each time,
			// but only when the selected slot's heat time is above zero; a heat time of 0 opens
			// nothing.
			Coil_info countVal = TcnVendIF.getInstance().getSelectCoilInfo();
			if (TcnShareUseData.getInstance().isCashPayOpen()) {
				if (countVal.getHeatTime() > 0) {
					ChooseHeatingDialog dialog = new ChooseHeatingDialog(m_MainActivity);
					dialog.show();
				}
			}
		}
	}

	/**
	 * 调取支付类
	 */
	PayTypePopupwindow payTypePopupwindow;

	/**
	 * 支付类型的弹窗
	 */
	private void showDialogPayType() {

		// Builds a new popup on every call, with the slot's name and price prefixed by "￥"; this
		// class receives its clicks through onClick.
		Coil_info countVal = TcnVendIF.getInstance().getSelectCoilInfo();

		payTypePopupwindow = new PayTypePopupwindow(m_MainActivity, null, 100, true);
		payTypePopupwindow.setGoodsNameText(countVal.getPar_name())
				.setGoodsPriceText("￥" + countVal.getPar_price())
				.setOnClickListener(this);
		payTypePopupwindow.show();
	}

	@Override
	public void onClick(View v) {
		// Only the QR-code area is handled: it hides the pay-type chooser and shows the pay panel
		// of the current popup, if one has been built.
		int id = v.getId();
		switch (id) {
			case R.id.re_qrcode_layout:
				if (payTypePopupwindow != null) {
					payTypePopupwindow.setPayRelaVisibility(View.VISIBLE);
					payTypePopupwindow.setPayChooseRelaVisibility(View.GONE);
				}
				break;

		}
	}

	/**
	 * 显示快速设置向导
	 */
	protected void showQuickSetupGuide() {
		// Runs only when the guide is enabled and the machine-ID view exists. Posting on that view
		// runs the show on its UI thread after the current pass, and the same dialog instance is
		// reused.
		if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()
				&& m_main_machine_id != null) {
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

	/**
	 * 设置静止显示广告
	 * @param b
	 */
	@Override
	protected void setStandbyAdvert (final boolean b) {

		// All changes run posted on m_GoodsLayout. In full-screen mode, showing the standby advert
		// hides the goods with GONE and calls showScree; hiding it stops the standby advert, calls
		// hideScree and shows the goods again.
		if(TcnShareUseData.getInstance().isFullScreen()) {

			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
				if (b) {// 显示静止广告

					m_GoodsLayout.setVisibility(View.GONE);
					showScree();
				} else {// 隐藏静止广告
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
					// When the standby image is full screen but goods and adverts share the page,
					// the regular advert is stopped and its two surfaces hidden too. Goods use
					// INVISIBLE here, which keeps their layout space, while the other branches use
					// GONE.
					if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {// 图文全屏显示

						TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + b);
						if (b) {// 显示静止广告
							TcnVendIF.getInstance().stopPlayAdvert();

							m_GoodsLayout.setVisibility(View.INVISIBLE);

							if (m_surface_advert_video != null)
								m_surface_advert_video.setVisibility(View.GONE);
							if (m_surface_advert_image != null)
								m_surface_advert_image.setVisibility(View.GONE);

							showScree();

						} else {// 隐藏静止广告
							TcnVendIF.getInstance().stopPlayStandbyAdvert();

							hideScree();
							m_GoodsLayout.setVisibility(View.VISIBLE);

							if (m_surface_advert_video != null)
								m_surface_advert_video.setVisibility(View.VISIBLE);
							if (m_surface_advert_image != null)
								m_surface_advert_image.setVisibility(View.VISIBLE);
						}
					} else {
						if (b) {// 显示静止广告

							m_GoodsLayout.setVisibility(View.GONE);
							showScree();

						} else {// 隐藏静止广告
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
	 * Shows the image surface and hides the video surface. It is blocked only when all four hold:
	 * not full screen, screen protect on, standby image full screen, and a screen advert showing.
	 * It returns early if either surface is missing; event 71 calls it.
	 */
	private void setPlayImage() {
		boolean canPlay = true;
		if(!TcnShareUseData.getInstance().isFullScreen()) {// 商品和图文是否同页
			if(TcnShareUseData.getInstance().isShowScreenProtect()) {// 是否显示图文
				if(TcnShareUseData.getInstance().isStandbyImageFullScreen()) {// 图文全屏显示
					if(UICommon.getInstance().isScreenAdvertShowing()) {// 图文广告显示中
						canPlay = false;
					}
				}
			}
		}

		if (m_surface_advert_video == null)
			return;

		if (m_surface_advert_image == null)
			return;

		if(canPlay) {
			if(!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_image.setVisibility(View.GONE);
			}

			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirror of setPlayImage that ends with the video surface visible and the image surface gone;
	 * events 66 and 72 call it.
	 */
	private void setPlayVideo() {
		boolean canPlay = true;
		if(!TcnShareUseData.getInstance().isFullScreen()) {// 商品和图文是否同页
			if(TcnShareUseData.getInstance().isShowScreenProtect()) {// 是否显示图文
				if(TcnShareUseData.getInstance().isStandbyImageFullScreen()) {// 图文全屏显示
					if(UICommon.getInstance().isScreenAdvertShowing()) {// 图文广告显示中
						canPlay = false;
					}
				}
			}
		}

		if (m_surface_advert_video == null)
			return;

		if (m_surface_advert_image == null)
			return;

		if(canPlay) {
			if(!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_video.setVisibility(View.GONE);
			}

			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示广告
	 */
	@Override
	public void showMediaAd() {
		// The base step always runs; the standby advert is shown only when screen protect is
		// enabled. The showing flag in UICommon stops a second call from running
		// setStandbyAdvert(true) again.
		super.showMediaAd();

		// 不开启不允许操作
		if (!TcnShareUseData.getInstance().isShowScreenProtect())
			return;

		// 图文广告已在显示
		if (UICommon.getInstance().isScreenAdvertShowing())
			return;

		setStandbyAdvert(true);

		UICommon.getInstance().setScreenAdvertShow(true);
	}

	/**
	 * 隐藏广告
	 */
	@Override
	public void hideMediaAd() {
		// With screen protect off, it returns before the base hideMediaAd and before any advert
		// restart.
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()) {
				m_fragmentSelection.isVisible();
			}

			return;
		}

		super.hideMediaAd();

		hideMediaAdNotRestart();

		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()) {
			m_fragmentSelection.isVisible();
		}

		// Unlike hideMediaAdNotRestart, this then asks TcnVendIF to start the regular media advert
		// again.
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);// 界面显示重新播放媒体广告
	}

	/**
	 * Hides the standby advert and stops media adverts without restarting them. PayShowListener
	 * uses it while a dialog is open, and hideMediaAd uses it before its restart request.
	 */
	private void hideMediaAdNotRestart() {
		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()) {
			m_fragmentSelection.isVisible();
		}

		// 不开启不允许操作
		if (!TcnShareUseData.getInstance().isShowScreenProtect())
			return;

		setStandbyAdvert(false);

		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();

		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * 出货成功
	 */
	void shipSuccessTips() {
		// With data type DATA_TYPE[0], only the payment and doing dialogs are closed; any other
		// type hands off to the base shipSuccessTips with null.
		if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {// VMC数据类型只关闭弹窗
			if (m_DialogPay != null && m_DialogPay.isShowing()) {
				TcnVendIF.getInstance().LoggerDebug("ShopUITypeSnakeShape", "-- m_DialogPay.isShowing() --");
				m_DialogPay.dismiss();
			}

			if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
				TcnVendIF.getInstance().LoggerDebug("ShopUITypeSnakeShape", "-- shipmentDoingDialog.isShowing()--");
				shipmentDoingDialog.dismiss();
			}

			return;
		} else {
			super.shipSuccessTips(null);
		}
	}

	/**
	 * 盒饭机掉货状态
	 */
	private boolean isB = true;

	/**
	 * Inner handler that reads and writes this controller's fields; the three cases below are the
	 * only messages it acts on.
	 */
	@SuppressLint("HandlerLeak")
	private class private_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case ALIVE_COIL_GOODS: {
					TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息..  m_listData_count: " + m_listData_count);
					// Hides adverts and the loading shimmer, marks the shop button, then shows the
					// fragment that getFragmentTransaction chose. Setting m_bHasData stops later
					// event 1 counts from posting this again.
					hideMediaAd();

					if (m_Shimmer != null && m_Shimmer.isAnimating())
						m_Shimmer.cancel();
					if (m_ShimmerTextView != null)
						m_ShimmerTextView.setVisibility(View.GONE);

					selectButtonShop();

					FragmentTransaction transaction = getFragmentTransaction();
					m_bHasData = true;

					// The SCREEN_INCH[1] screen always uses the keyboard fragment. The function
					// bar stays only when the locale country is "CN", and the same rule applies to
					// the keyboard case of larger screens.
					if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
						// 小屏手机
						if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
							m_function_bar_layout.setVisibility(View.GONE);
						}
						selectKeyboard();
						if (m_fragmentVerify != null)
							transaction.show(m_fragmentVerify).commit();
					} else {
						if (TcnShareUseData.getInstance().isShowShopping()) {
							// 显示购物
							if (m_fragmentSelection != null)
								transaction.show(m_fragmentSelection).commit();
						} else {
							// 显示键盘（默认）
							if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
								m_function_bar_layout.setVisibility(View.GONE);
							}
							selectKeyboard();
							if (m_fragmentVerify != null)
								transaction.show(m_fragmentVerify).commit();
						}
					}
				}
				break;
				case 8: {
					// 查询货道
					m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
					TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);
					if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0
							&& !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
						m_handler.removeMessages(ALIVE_COIL_GOODS);
						m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
					}
				}
				break;
				case SHOW_SHIPSUCCESS_DIALOG:
					// Clears the ship-success flag before showing success, so backMainMenu can
					// close the payment dialog again afterwards.
					UICommon.getInstance().setShipSuccessed(false);
					TcnVendIF.getInstance().LoggerDebug(TAG, "--盒饭机-SHOW_SHIPSUCCESS_DIALOG --");
					shipSuccessTips();
					break;
			}
		}
	}

	/**
	 * Attached to the payment, verify and help dialogs; while any of them is open the standby
	 * advert is hidden and media adverts are not restarted.
	 */
	private class PayShowListener implements DialogInterface.OnShowListener {
		@Override
		public void onShow(DialogInterface dialog) {
			hideMediaAdNotRestart();
		}
	}

	/**
	 * When any of those dialogs closes, hideMediaAd runs, which also asks for the media advert to
	 * restart.
	 */
	private class PayDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			hideMediaAd();
		}
	}

	/**
	 * Every click first builds a transaction through getFragmentTransaction, even for help or door
	 * clicks. Any exception during the click finishes the activity and then logs it.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			try {
				FragmentTransaction transaction = getFragmentTransaction();
				if (R.id.function_bar_btn_shopp == id) {
					if (m_fragmentSelection != null) {
						// With shopping off, the selection fragment may be null; then nothing is
						// shown, but the button is still marked selected.
						transaction.show(m_fragmentSelection).commit();
					}
					selectButtonShop();
				} else if (R.id.function_bar_btn_keyboard_snake == id) {
					// Larger screens with shopping on use the verify dialog; in every other case
					// getFragmentTransaction has just ensured m_fragmentVerify exists, so it can
					// be shown directly.
					if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
							&& TcnShareUseData.getInstance().isShowShopping()) {
						if (m_DialogVerify == null) {
							m_DialogVerify = new DialogVerifyY(m_MainActivity);
							m_DialogVerify.setOnDismissListener(m_DismissListener);
							m_DialogVerify.setOnShowListener(m_ShowListener);
						}
						m_DialogVerify.show();
					} else {
						transaction.show(m_fragmentVerify).commit();
						selectKeyboard();
					}
				} else if (R.id.function_bar_btn_help_snake == id) {
					if (m_DialogHelp == null) {
						m_DialogHelp = new DialogHelpSnake(m_MainActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();
				} else if (R.id.open_door == id) {
					// A click that FastCilckUtil rates as too fast gets a toast and no door
					// request.
					if (FastCilckUtil.isFastClick()) {
						Toast.makeText(m_MainActivity, "慢点点击", Toast.LENGTH_SHORT).show();
						return;
					}
					TcnVendIF.getInstance().LoggerError(TAG, "点击取货口门控按钮");
					TcnVendIF.getInstance().reqTakeGoodsDoorOpen();
				}
			} catch (Exception e) {
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
			}
		}
	}

	/**
	 * 默认使用键盘
	 */
	private void selectKeyboard() {
	}

	private void dismissGoodsCar() {
		// Clears all cart data held by CommualCarData; event 705 calls this.
		CommualCarData.getInstall().cleanData();
	}

	private void showCar() {
	}

	private void setCarnum(int win_id) {
	}
}
