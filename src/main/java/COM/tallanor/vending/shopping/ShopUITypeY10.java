/*
 * Runs the main vending screen for one UI layout. It binds the title bar, the advert surfaces, the
 * function-bar buttons and a goods frame from the activity layout, then turns vend events from
 * TcnVendIF into view updates and dialogs. The lifecycle decides when things happen: initCreatView
 * finds the views and registers VendListener. onResume refreshes the screen and either builds the
 * goods fragment at once or retries the slot query later. onPause drops the fragments and pending
 * messages, and onDestroy tears down the dialogs and surface callbacks. Standby advert display is
 * switched through showMediaAd and hideMediaAd, which keep UICommon's screen-advert flag in step
 * with the views.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.tallanor.vending.dialog.ShipmentDoingDialog;
import com.tallanor.vending.dialog.ShipmentOutFinishDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelpY;
import com.tallanor.vending.keyboard.DialogVerifyY;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayY10;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.view.TextSurfaceView;

import controller.VendApplication;

public class ShopUITypeY10 extends ShopUIBase
{
	/**
	 * Holds the object handed out by getInstance; it stays null until the first call.
	 */
	private static ShopUITypeY10 m_Instance;
	/**
	 * These message codes are the what values handled by m_handler below; the re-query message
	 * uses the literal 8 instead of a named constant.
	 */
	private static final int			ALIVE_COIL_GOODS	= 1;
	private static final int			GOTO_BACKGROUND		= 2;
	private static final int			SHOWN_FULLSCREEN	= 3;
	private static final int			SHOW_SHIPSUCCESS_DIALOG	= 5;
	private static final String		TAG					= "ShopUITypeY10";

	/**
	 * Scrolling text advert view; onResume makes it visible, and onPause and onDestroy stop its
	 * loop.
	 */
	private TextSurfaceView			m_TextSurfaceView;

	/**
	 * Keyboard dialog, created lazily by the keyboard button when the goods-selection layout is
	 * active. The input events 725 to 737 forward to it only while it exists.
	 */
	DialogVerifyY			m_DialogVerify	= null;
	private DialogHelpY				m_DialogHelp;	// 帮助
	/**
	 * A single instance of each of these three listeners is shared by the pay, verify and help
	 * dialogs. Dismissing any of them restarts the standby timer through hideMediaAd, and showing
	 * one hides the advert through hideMediaAdNotRestart.
	 */
	private ButtonClickListener		m_ClickListener		= new ButtonClickListener();
	private PayDismissListener		m_DismissListener	= new PayDismissListener();
	private PayShowListener 		m_ShowListener		= new PayShowListener();
	/**
	 * Goods-selection fragment; getFragmentTransaction creates it, and onPause destroys its view
	 * and sets it back to null.
	 */
	private FragmentSelectionY10		m_fragmentSelection;

	/**
	 * Registered in initCreatView and again in onResume, and unregistered in onPause and
	 * onDestroy, so vend events reach this screen only while it is resumed.
	 */
	private VendListener			m_vendListener		= new VendListener();

	/**
	 * Progress dialog for the four board types checked against DEVICE_CONTROL_TYPE 14, 15, 22 and
	 * 25. It is created lazily by the shipping events and then reused for later shipments.
	 */
	private ShipmentDoingDialog shipmentDoingDialog;
	/**
	 * A Handler built with no argument binds to the Looper of the thread that constructs this
	 * object. Every message below therefore runs on that thread, in the order it was queued.
	 */
	private Handler				m_handler			= new Handler()
														{
															@Override
															public void handleMessage(Message msg)
															{
																super.handleMessage(msg);

																switch (msg.what)
																{
																// Builds the goods area once slot data exists: it
																// hides the standby advert, stops the loading
																// shimmer, then shows the fragment chosen by the
																// screen setting. Setting m_bHasData stops
																// VendListener event 1 from queuing this message
																// again until the next onResume.
																case ALIVE_COIL_GOODS:
																	TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息........ ");
																	hideMediaAd();
																	// 停止闪烁动画
																	if (m_Shimmer != null && m_Shimmer.isAnimating())
																	{
																		m_Shimmer.cancel();
																	}

																	// 当前有数据的情况
																	if (m_ShimmerTextView != null)
																	{
																		m_ShimmerTextView.setVisibility(View.GONE);
																	}

																	selectButtonShop();

																	// getFragmentTransaction already adds whichever
																	// fragment matches the same screen-inch and
																	// isShowShopping test used below. The null check
																	// that follows therefore sees the fragment this
																	// transaction just added, and the commit both adds
																	// and shows it.
																	android.app.FragmentTransaction transaction = getFragmentTransaction();
																	m_bHasData = true;

																	// Screen inch other than SCREEN_INCH[1] with
																	// shopping enabled gives the selection fragment; any
																	// other combination gives the keyboard verify
																	// fragment.
																	if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
																			&& TcnShareUseData.getInstance().isShowShopping())
																	{
																		if (m_fragmentSelection != null)
																		{
																			transaction.show(m_fragmentSelection).commit();
																		}
																	}
																	else
																	{
																		// The function bar is hidden only when the locale
																		// country is not "CN"; with "CN" it stays visible
																		// beside the keyboard fragment.
																		if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN"))// 中文不隐藏了
																		{
																			m_function_bar_layout.setVisibility(View.GONE);
																		}

																		selectKeyboard();

																		if (m_fragmentVerify != null)
																		{
																			transaction.show(m_fragmentVerify).commit();
																		}
																	}

																	break;
																// The ship-success flag is cleared before the tips
																// are shown. After that, backMainMenu and
																// dismissAllDialog close the pay and shipment
																// dialogs again instead of leaving them up.
																case SHOW_SHIPSUCCESS_DIALOG:
																	UICommon.getInstance().setShipSuccessed(false);
																	shipSuccessTips();
																	break;

																// This message runs once, six seconds after onResume
																// found no slot data. If the count is still zero or
																// the list is empty, nothing is rescheduled here, so
																// the goods area waits for VendListener event 1.
																case 8:// 重新查询货道数据
																	m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
																	{
																		TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);
																		if (TcnVendIF.getInstance().getAliveCoil() != null)
																		{
																			if (m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty())
																			{
																				// Removing any queued ALIVE_COIL_GOODS first keeps
																				// the goods fragment from being shown twice in a
																				// row.
																				m_handler.removeMessages(ALIVE_COIL_GOODS);
																				m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
																			}
																		}
																	}
																	break;

																// GOTO_BACKGROUND and SHOWN_FULLSCREEN are accepted
																// but change nothing.
																case GOTO_BACKGROUND:
																	break;

																case SHOWN_FULLSCREEN:
																	break;

																default:
																	break;
																}
															}
														};

	/**
	 * 单例获取
	 */
	public static synchronized ShopUITypeY10 getInstance()
	{
		// Lazily creates the instance on the first call and returns the same object on every call
		// after that; synchronized keeps two first callers from each creating one.
		if (m_Instance == null)
		{
			m_Instance = new ShopUITypeY10();
		}
		return m_Instance;
	}

	/**
	 * The empty constructor relies on the field initializers, including the handler and the three
	 * listener objects.
	 */
	public ShopUITypeY10()
	{

	}

	@Override
	public void onCreate(MainAct mainActivity)
	{
		super.onCreate(mainActivity);
	}

	@Override
	public void onResume()
	{
		// Order matters here. The listener is registered before anything else so no event is
		// missed, and m_bHasData is reset before the slot count is read, so the first valid slot
		// data after resume rebuilds the goods area.
		super.onResume();

		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onResume");
		TcnVendIF.getInstance().registerListener(m_vendListener);

		// 显示快捷配置向导对话框
		showQuickSetupGuide();
		// Reset here so a VendListener event 1 that arrives before the check below can still queue
		// ALIVE_COIL_GOODS.
		m_bHasData = false;
		initView();

		//查询图片
		TcnVendIF.getInstance().queryImagePathList();
		/**
		 * 处理顶部栏
		 */
		initTitleBar();

		initShowBitmap();// 设置界面背景图片

		initTextAd();

		setBalance();
		m_listData_count = 0;
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();

		// All three checks must pass to build the goods area now. For example, a null list, a
		// count of 0, or a count of 3 with an empty list each fall through to the shimmer and the
		// delayed re-query.
		if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0 && !TcnVendIF.getInstance().getAliveCoil().isEmpty())
		{
			m_handler.removeMessages(ALIVE_COIL_GOODS);
			m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
		}
		else
		{
			if (m_ShimmerTextView != null)
			{
				// The shimmer is created in initCreatView together with this text view, so it is
				// expected to exist whenever the view does.
				m_Shimmer.start(m_ShimmerTextView);
			}
			// 暂无货道数据, 稍后重新查询
			m_handler.removeMessages(8);
			// Drops any earlier re-query before scheduling a single new one 6000 ms later.
			m_handler.sendEmptyMessageDelayed(8, 6000);
		}
	}

	@Override
	public void onPause()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "-------onPause()");

		// Unregistering first stops vend events from touching views that are about to be detached.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// Must run before the fragment fields are set to null below, because it reads them to
		// build the removal transaction.
		this.removeFragment();
		// 主界面隐藏的时候, 结束波浪动画
		if (m_Shimmer != null)
		{
			m_Shimmer.cancel();
			m_Shimmer.removeListener();// 移除事件监听
		}

		if (m_TextSurfaceView != null)
		{
			m_TextSurfaceView.setVisibility(View.GONE);
			m_TextSurfaceView.setLoop(false);
		}
		if (m_handler != null)
		{
			// Clears any pending ALIVE_COIL_GOODS and re-query message so neither runs against the
			// paused screen.
			m_handler.removeCallbacksAndMessages(null);// 移除Handler消息
		}

		// Nulling both fragment fields makes the next getFragmentTransaction create fresh
		// instances after resume.
		if (m_fragmentSelection != null)
		{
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
			// getFragmentTransaction fetches the manager again on each call, so nulling it here
			// only affects removeFragment, which then does nothing until a transaction is built
			// again.
			m_fragmentManager = null;
		}
	}

	@Override
	public void onDestroy()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy()");

		super.onDestroy();

		// 取消消息订阅
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// Reverses the two settings made in initCreatView: the main-activity-created flag and the
		// hidden system bar.
		TcnShareUseData.getInstance().setMainActivityCreated(false);
		TcnVendIF.getInstance().showSystembar();

		// The listeners are detached before dismiss, because the shared dismiss listener would
		// otherwise call hideMediaAd on a screen that is being destroyed. The same detach,
		// dismiss, deInit, null order is repeated for each dialog below.
		if (m_DialogPay != null)
		{
			m_DialogPay.setOnDismissListener(null);
			m_DialogPay.setOnShowListener(null);
			if (m_DialogPay.isShowing())
			{
				m_DialogPay.dismiss();
			}
			m_DialogPay.deInit();
			m_DialogPay = null;
		}

		if (shipmentDoingDialog != null) {
			if (shipmentDoingDialog.isShowing())
				shipmentDoingDialog.dismiss();
			shipmentDoingDialog = null;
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

		// Each advert surface is unregistered from UICommon before its field is nulled; these four
		// surfaces were registered in initCreatView.
		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;

		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;

		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;

		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);
		m_surface_standby_image = null;

		if (m_Shimmer != null)
		{
			m_Shimmer.cancel();
			m_Shimmer = null;
		}

		if (m_upProgress != null)
		{
			m_upProgress.dismiss();
			m_upProgress.deInit();
			m_upProgress = null;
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
			m_TextSurfaceView.setLoop(false);
			m_TextSurfaceView = null;
		}

		if (m_ButtonShopp != null)
		{
			m_ButtonShopp.setOnClickListener(null);
			m_ButtonShopp = null;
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

		if (m_handler != null)
		{
			m_handler.removeCallbacksAndMessages(null);// 移除Handler消息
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
	 * 子类重写 创建界面视图内容 (目前只是初始化了界面文件中的控件)
	 */
	@Override
	void initCreatView(MainAct act)
	{
		// Binds every view this class uses from the activity layout and passes the advert surfaces
		// to UICommon. UICommon receives the activity, then the application, then is initialised,
		// so init sees both references.
		TcnVendIF.getInstance().LoggerDebug(TAG, "---initCreatView 10---()");

		/**
		 * 内部成员赋值
		 */
		UICommon.getInstance().setContentViewMainActivity(act);
		UICommon.getInstance().setApplication((VendApplication) act.getApplication());
		UICommon.getInstance().init(act.getApplicationContext(), act);

		/**
		 * 隐藏任务栏
		 */
		TcnVendIF.getInstance().hideSystemBar();
		TcnShareUseData.getInstance().setMainActivityCreated(true);
		/**
		 * 获取控件
		 */
		// 顶部栏
		main_title_bar_layout = act.findViewById(R.id.main_title_bar_layout);
		if (main_title_bar_layout != null)
		{
			main_title_bar_layout.setBackgroundColor(Color.BLACK);
		}

		m_main_machine_id = act.findViewById(R.id.title_bar_machine_id);
		m_main_balance = act.findViewById(R.id.title_bar_balance);
		m_main_temperature = act.findViewById(R.id.title_bar_temperature);
		m_main_time = act.findViewById(R.id.title_bar_time);
		main_signal = (ImageView) act.findViewById(R.id.title_bar_signal);

		// Each surface found here is handed to UICommon, which holds the callbacks that onDestroy
		// later removes.
		m_surface_advert_video = act.findViewById(R.id.advert_video);
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);

		m_surface_advert_image = act.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);

		m_surface_standby_video = act.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);

		m_surface_standby_image = act.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);

		m_GoodsLayout = act.findViewById(R.id.main_goods_layout);

		// 底部
		m_function_bar_layout = act.findViewById(R.id.main_function_bar_layout);
		m_ButtonShopp = act.findViewById(R.id.function_bar_btn_shopp);
		// The shop button is optional in the layout, and selectButtonShop also returns early when
		// it is null; the keyboard and help buttons are used without that check.
		if (m_ButtonShopp != null)
		{
			m_ButtonShopp.setOnClickListener(m_ClickListener);
		}
		m_ButtonKeyboard = act.findViewById(R.id.function_bar_btn_keyboard);
		m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		m_ButtonHelp = act.findViewById(R.id.function_bar_btn_help);
		m_ButtonHelp.setOnClickListener(m_ClickListener);

		// 文字跑马灯
		m_TextSurfaceView = act.findViewById(R.id.main_text_sfv);
		// Turns on scrolling and sets the speed and font size; the text itself is loaded later by
		// initTextAd.
		if (m_TextSurfaceView != null)
		{
			m_TextSurfaceView.setMove(true);
			m_TextSurfaceView.setSpeed(100);
			m_TextSurfaceView.setFontSize(20);
		}

		// 默认动画/炫彩
		{
			m_ShimmerTextView = act.findViewById(R.id.goods_shimmer_tv_loading);
			// The shimmer is only configured here; onResume starts it on the loading text when no
			// slot data is available yet.
			m_Shimmer = new Shimmer();
			m_Shimmer.setDuration(3000);
		}

		// Registers the vend listener as soon as the views exist; onResume registers it again when
		// the screen comes back.
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	protected void initTitleBar()
	{
		// The machine ID label gets a fixed extra prefix when isFuPinServerAddress is true; event
		// 81 re-runs this method to refresh the label.
		if (TcnVendIF.getInstance().isFuPinServerAddress())
		{
			m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		}
		else
		{
			m_main_machine_id.setText(m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		}
	}

	/**
	 * Resets the visible state for a resumed screen: it shows the text advert, hides the function
	 * bar when shopping display is off, and hides any standby advert.
	 */
	protected void initView()
	{
		if (m_TextSurfaceView != null)
		{
			m_TextSurfaceView.setVisibility(View.VISIBLE);
		}

		/**
		 * 不是 显示货道 的设置情况下,隐藏底部栏
		 */
		if (!TcnShareUseData.getInstance().isShowShopping())
		{
			m_function_bar_layout.setVisibility(View.GONE);
		}
		hideMediaAd();
	}

	/**
	 * 初始化滚动文字广告
	 */
	protected void initTextAd()
	{
		// 初始化广告
		if (m_TextSurfaceView != null)
		{
			// Reloads the scrolling text from shared settings; onResume and events 36, 260 and 706
			// call this, so a changed advert text appears without recreating the view.
			m_TextSurfaceView.setContent(TcnShareUseData.getInstance().getAdvertText());
		}
	}

	/**
	 * 返回主菜单的处理
	 */
	private void backMainMenu()
	{
		// Refreshes the balance, then closes the open dialogs. The pay and shipment-progress
		// dialogs are left open while the ship-success flag is set, which is the case during the
		// success animation started by event 16.
		setBalance();// 刷新余额

		if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed())
		{
			m_DialogPay.dismiss();
		}

		if (shipmentDoingDialog != null && !UICommon.getInstance().isShipSuccessed())
		{
			shipmentDoingDialog.dismiss();
		}

		if (m_OutDialog != null)
		{
			m_OutDialog.dismiss();
		}

		if (m_LoadingDialog != null)
		{
			m_LoadingDialog.dismiss();
		}

		if (m_shopSuccessDialog != null)
		{
			m_shopSuccessDialog.dismiss();
		}
	}

	/**
	 * 设置余额显示
	 */
	private void setBalance()
	{
		if (m_main_balance != null)
		{
			String balance = TcnVendIF.getInstance().getBalance();
			// The balance is shown only when the string is non-empty and parses to more than zero.
			// For example, "0.00" hides it and "2.50" shows it. A non-numeric string makes
			// Double.valueOf throw NumberFormatException, which is not caught in this method.
			if (balance != null && balance.length() > 0 &&  Double.valueOf(balance)> 0)
			{
				m_main_balance.setVisibility(View.VISIBLE);
				m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
			}
			else
			{
				m_main_balance.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 提取货物菜单处理
	 * 
	 * @param CEventInfo 事件的消息内容
	 * @param count 大于0且有提示文字时显示该提示文字
	 * @param txt 提示文字
	 */
	@Override
	protected void takeAwayGoodsMenu(VendEventInfo CEventInfo, int count, String txt)
	{
		super.takeAwayGoodsMenu(CEventInfo, count, txt);

		// For the four board types checked against DEVICE_CONTROL_TYPE 14, 15, 22 and 25, the
		// progress dialog is closed and a finish dialog shows with setShowTime(4). Every other
		// board gets a LoadingDialog shown with setShowTime(60).
		String boardType = TcnShareUseData.getInstance().getBoardType();

		if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || 
				TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)  || 
				TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
				|| TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType))
		{
			if (shipmentDoingDialog != null) {
				shipmentDoingDialog.setSp(10);
				shipmentDoingDialog.dismiss();
			}

			ShipmentOutFinishDialog shipmentOutFinishDialog = new ShipmentOutFinishDialog(m_MainActivity);
			shipmentOutFinishDialog.setShowTime(4);
			shipmentOutFinishDialog.show();
		}
		else {

			// The caller's text is used only when it is non-empty and count is at least 1. For
			// example, count 0 with text "x" still falls to the default receive-goods title. Event
			// 93 always passes 0 and null, so it takes the default branch.
			if (txt != null && txt.length() >= 1 && count >= 1) {

				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), txt);
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(txt);
				}
			} else {
				if (m_LoadingDialog == null) {
					m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				} else {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.na_ui_base_notify_shipment_success));
					m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
				}
			}

			m_LoadingDialog.setShowTime(60);
			m_LoadingDialog.show();
		}
	}

	/**
	 * 初始化图片背景
	 */
	private void initShowBitmap()
	{
		// The background is replaced only when a bitmap is available; otherwise the layout keeps
		// whatever it had. Event 73 repeats the same logic when the background changes.
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (bitmap != null)
		{
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * 设置选中商品按钮
	 */
	private void selectButtonShop()
	{
		// Marks the shop button selected and recolours it; the keyboard button's state is not
		// changed.
		if (m_ButtonShopp == null)
		{
			return;
		}

		m_ButtonShopp.setSelected(true);
		m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
	}

	/**
	 * Marks the keyboard button selected and recolours it. It is used when the keyboard fragment
	 * is the active goods view.
	 */
	private void selectKeyboard()
	{
		if (m_ButtonKeyboard == null)
		{
			return;
		}
		m_ButtonKeyboard.setSelected(true);
		m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
	}

	/**
	 * 移除所有Fragment的函数,主要处理在界面停留和销毁的时候
	 */
	private void removeFragment()
	{
		// Removes both fragments in one committed transaction. It does nothing when the manager
		// field is null, which is the case once onPause has cleared it.
		if (m_fragmentManager != null)
		{
			android.app.FragmentTransaction transaction = m_fragmentManager.beginTransaction();
			if (transaction != null)
			{
				if (m_fragmentSelection != null)
				{
					transaction.remove(m_fragmentSelection);
				}
				if (m_fragmentVerify != null)
				{
					transaction.remove(m_fragmentVerify);
				}
				transaction.commit();
			}
		}
	}

	/**
	 * Fetches the fragment manager and starts a transaction that already adds the fragment
	 * matching the current screen mode, if it is missing. The transaction comes back uncommitted,
	 * so the caller must commit it for that add to take effect.
	 */
	private FragmentTransaction getFragmentTransaction()
	{
		m_fragmentManager = m_MainActivity.getFragmentManager();
		android.app.FragmentTransaction transaction = m_fragmentManager.beginTransaction();
		
		if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
				&& TcnShareUseData.getInstance().isShowShopping())
		{
			if (m_fragmentSelection == null)
			{
				transaction.add(R.id.goods_frame, m_fragmentSelection = new FragmentSelectionY10());
			}
			else
			{
				// A fragment object that exists but is no longer added, for example after
				// removeFragment, is replaced by a new instance within the same transaction.
				if (!m_fragmentSelection.isAdded())
				{
					transaction.remove(m_fragmentSelection);
					transaction.add(R.id.goods_frame, m_fragmentSelection = new FragmentSelectionY10());
				}
			}
		}
		else
		{
			if (m_fragmentVerify == null)
			{
				m_fragmentVerify = new FragmentVerify();
				transaction.add(R.id.goods_frame, m_fragmentVerify);
			}
			else
			{
				if (!m_fragmentVerify.isAdded())
				{
					transaction.remove(m_fragmentVerify);
					m_fragmentVerify = new FragmentVerify();
					transaction.add(R.id.goods_frame, m_fragmentVerify);
				}
			}
		}

		return transaction;
	}

	/**
	 * 显示不能启动硬件端口的提示
	 */
	private void DisplayError(int resourceId)
	{
		// Shows a modal error for events 40, 41 and 42, each passing a different string resource.
		// Pressing OK sends message 206 to AppToComControl.
		AlertDialog.Builder b = new AlertDialog.Builder(m_MainActivity);

		b.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		b.setMessage(resourceId);
		b.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		b.create().show();
	}

	/**
	 * Does nothing while the activity is finishing. Otherwise it clears the ship-success flag
	 * first, so no dialog is protected from closing, then dismisses the help, verify, pay and
	 * shipment dialogs.
	 */
	private void dismissAllDialog()
	{
		if (m_MainActivity.isFinishing())
		{
			return;
		}

		UICommon.getInstance().setShipSuccessed(false);

		if (m_DialogHelp != null)
		{
			m_DialogHelp.dismiss();
		}

		if (m_DialogVerify != null)
		{
			m_DialogVerify.dismiss();
		}
		if (m_DialogPay != null)
		{
			m_DialogPay.dismiss();
		}
		if (shipmentDoingDialog != null) {
			shipmentDoingDialog.dismiss();
		}
	}

	/**
	 * 操作支付对话框处理
	 */
	private void showDialogPay()
	{
		// Opens the pay dialog for a selected product (event 19). It returns early when shopping
		// display is off or the activity is finishing, and closes the help and verify dialogs so
		// only the pay dialog is in front.
		TcnVendIF.getInstance().LoggerDebug(TAG,
				"showDialogPay isShowShopping: " + TcnShareUseData.getInstance().isShowShopping() + " isFinishing: " + m_MainActivity.isFinishing());
		// 不显示货道时，不响应支付界面
		if (!TcnShareUseData.getInstance().isShowShopping())
		{
			return;
		}
		if (m_MainActivity.isFinishing())
		{
			return;
		}
		if (m_DialogHelp != null)
		{
			m_DialogHelp.dismiss();
		}
		if (m_DialogVerify != null)
		{
			m_DialogVerify.dismiss();
		}

		if (m_DialogPay != null)
		{
			if (!m_DialogPay.isShowing())
			{
				m_DialogPay.show();
			}
		}
		else if (m_DialogPay == null)
		{
			// The pay dialog class is picked once, when the dialog is first created, from
			// isAliOpanFace. A later change to that flag does not swap an existing dialog.
			if (isAliOpanFace) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "--DialogPayAliFaceSign--");
				m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
			} else {
				TcnVendIF.getInstance().LoggerDebug(TAG, "--北美UI 点击确认跳转购物详情--");
				m_DialogPay = new DialogPayY10(m_MainActivity);
			}

			m_DialogPay.setOnDismissListener(m_DismissListener);
			m_DialogPay.setOnShowListener(m_ShowListener);
			m_DialogPay.show();
		}

		// 加热类机型, 现金支付时选择是否加热
		String boardType = TcnShareUseData.getInstance().getBoardType();
			// For the four heating board types, when cash payment is enabled and the selected slot
			// has a heat time above zero, a ChooseHeatingDialog opens on top of the pay dialog.
			if (TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType) || 
					TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType) ||
							TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType))
		{

			Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
			if (TcnShareUseData.getInstance().isCashPayOpen() && coil_info.getHeatTime() > 0)
			{
								TcnVendIF.getInstance().LoggerDebug(TAG, "--ChooseHeatingDialog--");
				ChooseHeatingDialog chooseHeatingDialog = new ChooseHeatingDialog(m_MainActivity);
				 chooseHeatingDialog.show();
				 return;
			}
		}
	}

	/**
	 * 显示快捷配置向导对话框
	 */
	protected void showQuickSetupGuide()
	{
		// Opens the device setup dialog when the quick-setup guide setting is on. Posting through
		// the machine-ID view runs it on that view's UI thread after current work. Nothing opens
		// if that view was not found, and event 265 later passes read-me text to this same dialog.
		if (TcnShareUseData.getInstance().isQuickSetupGuideOpen())
		{
			if (m_main_machine_id != null)
			{
				m_main_machine_id.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (m_DialogSetDeviceInfo == null)
						{
							m_DialogSetDeviceInfo = new DialogSetDeviceInfo(m_MainActivity);
						}

						m_DialogSetDeviceInfo.show();
					}
				});
			}
		}
	}

	/**
	 * 设置待机图片的显示
	 * 
	 * @param bShow true是显示 / false是隐藏
	 */
	@Override
	protected void setStandbyAdvert(final boolean bShow)
	{
		// There are three display modes. Full screen and small screen without a full-screen
		// standby image just swap the goods layout with the standby screen. Small screen with a
		// full-screen standby image also stops the advert and hides or restores both advert
		// surfaces. Every change is posted to the goods layout so it runs on its UI thread.
		if (TcnShareUseData.getInstance().isFullScreen())
		{
			m_GoodsLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (bShow)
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
		else// 这里是有小界面的处理方式
		{
			m_GoodsLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (TcnShareUseData.getInstance().isStandbyImageFullScreen())
					{
						if (bShow)
						{
							TcnVendIF.getInstance().stopPlayAdvert();
							if (m_surface_advert_video != null)
							{
								m_surface_advert_video.setVisibility(View.GONE);
							}
							if (m_surface_advert_image != null)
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
							if (m_surface_advert_video != null)
							{
								m_surface_advert_video.setVisibility(View.VISIBLE);
							}
							if (m_surface_advert_image != null)
							{
								m_surface_advert_image.setVisibility(View.VISIBLE);
							}
							m_GoodsLayout.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						if (bShow)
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
				}
			});
		}
	}

	/**
	 * 设置播放图片的位置
	 */
	private void setPlayImage()
	{
		// standbyFlag becomes false in one case only: not full screen, screen protection on,
		// standby image full screen, and the standby advert showing. Then the advert surfaces are
		// left untouched. In every other case the image surface is shown and the video surface
		// hidden. Events 71 calls this method.
		boolean standbyFlag = true;

		if (!TcnShareUseData.getInstance().isFullScreen())
		{
			if (TcnShareUseData.getInstance().isShowScreenProtect())
			{
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen())
				{
					if (UICommon.getInstance().isScreenAdvertShowing())
					{
						standbyFlag = false;// 全屏待机广告显示中, 不切换
					}
					else
					{
						standbyFlag = true;
					}
				}
				else
				{
					standbyFlag = true;
				}
			}
			else
			{
				standbyFlag = true;
			}
		}
		if (m_surface_advert_video == null)
		{
			return;
		}
		if (m_surface_advert_image == null)
		{
			return;
		}
		if (standbyFlag)
		{
			if (!TcnVendIF.getInstance().isPlaying())
			{
				m_surface_advert_image.setVisibility(View.GONE);
			}
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置播放视频的位置
	 */
	private void setPlayVideo()
	{
		// Mirrors setPlayImage with the surfaces swapped: in the same single case nothing changes,
		// otherwise the video surface is shown and the image surface hidden. Events 66 and 72 call
		// this method.
		boolean standbyFlag = true;

		if (!TcnShareUseData.getInstance().isFullScreen())
		{
			if (TcnShareUseData.getInstance().isShowScreenProtect())
			{
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen())
				{
					if (UICommon.getInstance().isScreenAdvertShowing())
					{
						standbyFlag = false;// 全屏待机广告显示中, 不切换
					}
					else
					{
						standbyFlag = true;
					}
				}
				else
				{
					standbyFlag = true;
				}
			}
			else
			{
				standbyFlag = true;
			}
		}

		if (m_surface_advert_video == null)
		{
			return;
		}
		if (m_surface_advert_image == null)
		{
			return;
		}
		if (standbyFlag)
		{
			if (!TcnVendIF.getInstance().isPlaying())
			{
				m_surface_advert_video.setVisibility(View.GONE);
			}
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示待机图片或者视频
	 */
	@Override
	public void showMediaAd()
	{
		// Shows the standby advert only when screen protection is enabled and it is not already
		// showing, which keeps repeat calls from restarting it. The selection fragment's scroll
		// timer is cancelled while the advert covers it, and UICommon's flag is set last.
		super.showMediaAd();
		if (!TcnShareUseData.getInstance().isShowScreenProtect())// 不允许显示屏幕保护
		{
			return;
		}
		if (UICommon.getInstance().isScreenAdvertShowing())// 正在显示状态
		{
			return;
		}

		setStandbyAdvert(true);
		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible())
		{
			m_fragmentSelection.cancelScrollTimerTask();
		}

		UICommon.getInstance().setScreenAdvertShow(true);
	}

	/**
	 * 隐藏待机图片或者视频
	 */
	@Override
	public void hideMediaAd()
	{
		// When screen protection is off, only the fragment's scroll timer is restarted with 10 *
		// 1000. Otherwise the advert is hidden and the timer is cancelled before being started
		// again, so one timer runs. The final request passes 1 to reqShowOrHideAdMedia.
		if (!TcnShareUseData.getInstance().isShowScreenProtect())// 不允许显示屏幕保护
		{
			if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible())
			{
				m_fragmentSelection.startScrollTimer(10 * 1000);
			}
			return;
		}
		super.hideMediaAd();
		hideMediaAdNotRestart();
		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible())
		{
			m_fragmentSelection.startScrollTimer(10 * 1000);
		}
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	/**
	 * 隐藏待机图片或者视频, 并停止广告媒体的显示请求
	 */
	private void hideMediaAdNotRestart()
	{
		// Hides the standby advert and clears UICommon's flag without starting the scroll timer
		// again. The dialog show listener uses it so the timer stays off while a dialog is open.
		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden() && m_fragmentSelection.isVisible())
		{
			m_fragmentSelection.cancelScrollTimerTask();
		}
		if (!TcnShareUseData.getInstance().isShowScreenProtect())// 不允许显示屏幕保护
		{
			return;
		}
		setStandbyAdvert(false);
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * 出货成功对话框
	 */
	void shipSuccessTips()
	{
		// When the data type equals DATA_TYPE[0], this only closes an open pay or shipment dialog;
		// any other data type uses the base class's success tips with a null event.
		if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType()))
		{
			if (m_DialogPay != null && m_DialogPay.isShowing())
			{
				m_DialogPay.dismiss();
			}
			if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing())
			{
				shipmentDoingDialog.dismiss();
			}
		}
		else
		{
			super.shipSuccessTips(null);
		}
	}

	/**
	 * Clears the shared shopping-cart data; event 705 calls it.
	 */
	private void dismissGoodsCar()
	{
		CommualCarData.getInstall().cleanData();
	}

	/**
	 * Runs the base handling for a slot being shipped, then refreshes the balance shown in the
	 * title bar.
	 */
	@Override
	protected void OnHandShipping(int slotNo)
	{
		super.OnHandShipping(slotNo);
		setBalance();
	}

	/**
	 * Dispatches vend events by m_iEventID. m_lParam1 to m_lParam3 carry numbers such as slot,
	 * state or level, and m_lParam4 carries text. Any ID not listed falls to addLister in the
	 * default branch.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo CEventInfo)
		{
			switch (CEventInfo.m_iEventID)
			{
			case 1:// 查询到有效货道
				TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + CEventInfo.m_lParam1);
				{
					// Keeps the reported slot count for the handler. The goods area is rebuilt
					// only if it has not been built since the last onResume.
					m_listData_count = CEventInfo.m_lParam1;
					if (!m_bHasData)
					{
						m_handler.removeMessages(ALIVE_COIL_GOODS);
						m_handler.sendEmptyMessage(ALIVE_COIL_GOODS);
					}
				}
				break;
			case 9:// 弹出提示
				TcnUtilityUI.getToastAndShow(m_MainActivity, CEventInfo.m_lParam4, 1);
				break;
			case 10:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
				break;
			case 14:
				setBalance();
				break;
			case 15:// 出货中
			{
				OnHandShipping(CEventInfo.m_lParam1);
				String boardType = TcnShareUseData.getInstance().getBoardType();
				// Boards outside the four heating types go to shipmenting and stop here. The
				// heating types close the pay dialog after setCanRefund(false), then show the
				// progress dialog.
				if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
						&& !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
						&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
						&& !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType))
				{
					shipmenting(CEventInfo);
					break;
				}
				if (m_DialogPay != null)
				{
					UICommon.getInstance().setCanRefund(false);
					m_DialogPay.dismiss();
				}
				Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
				if (shipmentDoingDialog == null) {
					shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
				}
				shipmentDoingDialog.setTypeState(1);
				// The countdown is the slot's heat time plus 40; for example, a heat time of 20
				// gives 60.
				shipmentDoingDialog.setCountDown(coil_info.getHeatTime() + 40);
				shipmentDoingDialog.show();
				break;
			}
			case 16:// 出货成功
				// With isAliOpanFace set, the base success tips get the event and the rest of this
				// handler is skipped.
				if (isAliOpanFace) {
					shipSuccessTips(CEventInfo);
					return;
				}
				if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
				{
					if (m_DialogPay != null && m_DialogPay.isShowing())//这里支付弹框存在的情况
					{
						// Setting this flag keeps backMainMenu from closing the pay dialog while
						// anim plays. The delayed UI message 815 is sent after 2000.
						UICommon.getInstance().setShipSuccessed(true);
						m_DialogPay.anim();
						TcnVendIF.getInstance().sendMsgToUIDelay(815, 2000);
					}
					else
					{
						shipSuccessTips();
					}
				}
				else
				{
					shipSuccessTips();
				}
				break;
			case 17:// 出货失败
				// Closes the progress dialog, if it is showing, before the base failure handling.
				if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
					shipmentDoingDialog.dismiss();
				}
				shipFail(CEventInfo);
				break;
			case 18:
				if (shipmentDoingDialog != null)
				{
					shipmentDoingDialog.dismiss();
				}
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + CEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_slot_code) + CEventInfo.m_lParam4);
				break;
			case 19:// 点击商品的消息
				TcnVendIF.getInstance().LoggerDebug(TAG, "--COMMAND_SELECT_GOODS  showDialogPay()--");
				showDialogPay();
				break;
			case 20:// 货道没有选择
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
				dismissAllDialog();
				break;
			case 21:// 缺货
				// The slot number is added to the sold-out toast only when it is positive; for
				// example, 0 gives the plain sold-out text.
				if (CEventInfo.m_lParam1 > 0)
				{
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_aisle_name) + CEventInfo.m_lParam1 + m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				}
				else
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				}
				dismissAllDialog();
				break;
			case 22: // 正在退币
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
				break;
			case 23: // 退币完成
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
				break;
			// These IDs are received but deliberately produce no UI change on this screen.
			case 24:
			case 25:
			case 703:
			case 707:
			case 709:
				break;
			case 27:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4);
				break;
			case 29:
			case 30:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4);
				break;
			case 31:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4);
				break;
			case 32:
				if (CEventInfo.m_lParam4 != null && CEventInfo.m_lParam4.length() > 0)
				{
					TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;
			case 35:
			case 38:
			case 39:
				break;
			case 36:
				initTextAd();
				break;
			case 37:// 显示或隐藏待机屏保
				// A value of 1 shows the standby advert; any other value hides it.
				if (CEventInfo.m_lParam1 == 1)
				{
					showMediaAd();
				}
				else
				{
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
			case 48:// 返回主菜单
				// With the user main board, when isVersionMoreThan22 holds and the data type is
				// not DATA_TYPE[0], the event is ignored; otherwise the dialogs close without
				// touching the advert. Without that board, a showing advert is hidden first.
				if (TcnVendIF.getInstance().isUserMainBoard())
				{
					if (TcnVendIF.getInstance().isVersionMoreThan22()
							&& !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType()))
					{
						break;
					}
					backMainMenu();
					break;
				}
				if (UICommon.getInstance().isScreenAdvertShowing())
				{
					hideMediaAd();
				}
				backMainMenu();
				break;
			case 49:
				setBalance();
				break;
			case 51:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4);
				dismissAllDialog();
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
			case 73:// 更新背景图片
			{
				Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
				if (bitmap != null)
				{
					m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
				}
				break;
			}
			case 74:// 网络信号显示
				// m_lParam1 picks the network kind, m_lParam2 the level 1 to 4 (any other level
				// gives the zero-level icon), and m_lParam3 == 0 picks the plain icon over the _b
				// variant. For example, 1, 3, 0 gives ic_qs_wifi_full_3. Other kinds leave the
				// icon as it is.
				if (1 == CEventInfo.m_lParam1)// wifi
				{
					if (CEventInfo.m_lParam2 == 1)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_1 : R.mipmap.ic_qs_wifi_full_1_b);
					}
					else if (CEventInfo.m_lParam2 == 2)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_2 : R.mipmap.ic_qs_wifi_full_2_b);
					}
					else if (CEventInfo.m_lParam2 == 3)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_3 : R.mipmap.ic_qs_wifi_full_3_b);
					}
					else if (CEventInfo.m_lParam2 == 4)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_full_4 : R.mipmap.ic_qs_wifi_full_4_b);
					}
					else
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_wifi_0 : R.mipmap.ic_qs_wifi_0_b);
					}
				}
				else if (9 == CEventInfo.m_lParam1)// 以太网
				{
					main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_settings_ethernet : R.mipmap.ic_settings_ethernet_b);
				}
				else if (CEventInfo.m_lParam1 == 0)// 移动网络
				{
					if (CEventInfo.m_lParam2 == 1)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_1 : R.mipmap.ic_qs_signal_full_1_b);
					}
					else if (CEventInfo.m_lParam2 == 2)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_2 : R.mipmap.ic_qs_signal_full_2_b);
					}
					else if (CEventInfo.m_lParam2 == 3)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_3 : R.mipmap.ic_qs_signal_full_3_b);
					}
					else if (CEventInfo.m_lParam2 == 4)
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_4 : R.mipmap.ic_qs_signal_full_4_b);
					}
					else
					{
						main_signal.setImageResource(CEventInfo.m_lParam3 == 0L ? R.mipmap.ic_qs_signal_full_0 : R.mipmap.ic_qs_signal_full_0_b);
					}
				}
				break;
			case 75:// 刷新帮助界面
				if (m_DialogHelp != null)
				{
					m_DialogHelp.refsh();
				}
				break;
			case 77:// 时间
				m_main_time.setText(CEventInfo.m_lParam4);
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
			case 90:
				backMainMenu();
				break;
			case 93:
				takeAwayGoodsMenu(CEventInfo, 0, null);
				break;
			case 94:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
				dismissAllDialog();
				break;
			case 95:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
				break;
			case 98:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + CEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success),1);
				break;
			case 99:
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + CEventInfo.m_lParam4, 1);
				break;
			case 107:
				replenishWithOnekey(CEventInfo.m_lParam1);
				break;
			case 109:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
				break;
			case 110:
			{
				String boardType = TcnShareUseData.getInstance().getBoardType();
				// Non-heating boards show the reused OutDialog with the shipping text; the four
				// heating types close the progress dialog and show a finish dialog instead.
				if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
						&& !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
						&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
						&& !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType))
				{
					if (m_OutDialog == null)
					{
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
					m_OutDialog.show();
				}
				else
				{
					if (shipmentDoingDialog != null) {
						shipmentDoingDialog.setSp(10);
						shipmentDoingDialog.dismiss();
					}
					new ShipmentOutFinishDialog(m_MainActivity).show();
				}
				break;
			}
			case 120:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4);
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
			case 158:// 出货异常
				if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
					shipmentDoingDialog.dismiss();
				}
				// Values below 1000 use the slot-fault text and larger ones the slot-error text,
				// each with the code from m_lParam2; for example, 1005 takes the error text.
				if (CEventInfo.m_lParam1 < 1000)
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + CEventInfo.m_lParam1 + " "
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + CEventInfo.m_lParam2);
				}
				else
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_err) + CEventInfo.m_lParam1 + " "
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + CEventInfo.m_lParam2);
				}
				break;
			case 159:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door));
				break;
			case 170:// U盘复制图片开始
				// Each USB start event creates the shared progress dialog if needed. Event 171
				// does nothing unless a start event created it first.
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
				break;
			case 171:// U盘复制图片结束
				if (m_upProgress == null)
				{
					break;
				}
				// 1 shows the success text and anything else the fail text, then the dialog is
				// dismissed right away. Event 175 leaves its result showing until event 178.
				if (CEventInfo.m_lParam1 == 1)
				{
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
				}
				else
				{
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
				}
				m_upProgress.dismiss();
				break;
			case 172:// U盘复制日志开始
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
				break;
			case 173:// U盘复制日志结束
				if (m_upProgress != null)
				{
					if (CEventInfo.m_lParam1 == 1)
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
					}
					else
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
					}
					m_upProgress.dismiss();
				}
				break;
			case 174:// U盘读取配置开始
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
				break;
			case 175:// U盘读取配置结束
				if (m_upProgress != null)
				{
					if (CEventInfo.m_lParam1 == 1)
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					}
					else
					{
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
					}
				}
				break;
			case 176:// U盘修改配置开始
				if (m_upProgress == null)
				{
					m_upProgress = new UsbProgressDialog(m_MainActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + CEventInfo.m_lParam1);
				break;
			case 177:// U盘修改配置保存
				if (m_upProgress != null)
				{
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
				}
				break;
			case 178:
				if (m_upProgress != null)
				{
					m_upProgress.dismiss();
				}
				break;
			case 190:
				if (!TextUtils.isEmpty(CEventInfo.m_lParam4))
				{
					TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;
			case 191:// 更新温度
				m_main_temperature.setText(CEventInfo.m_lParam4);
				break;
			case 251:
				m_MainActivity.finish();
				break;
			case 257:// 通讯中请等待
				// Reuses a single OutDialog for the communicating notice, shown with
				// setShowTime(20); event 258 dismisses it.
				if (m_OutDialog == null)
				{
					m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				}
				m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				m_OutDialog.setShowTime(20);
				m_OutDialog.show();
				break;
			case 258:
				if (m_OutDialog != null)
				{
					m_OutDialog.dismiss();
				}
				break;
			case 260:
				initTextAd();
				break;
			case 265:
				if (m_DialogSetDeviceInfo != null)
				{
					m_DialogSetDeviceInfo.showReadMe(CEventInfo.m_lParam4);
				}
				break;
			case 270:
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
				break;
			case 280:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;
			case 310:
				setBalance();
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				break;
			case 311:
				setBalance();
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				break;
			case 312:
				setBalance();
				break;
			case 313:
				// -1 shows the coin-back text. 0 shows the event text, or the default success text
				// when that is empty. Other values show no toast. Event 314 applies the same rule.
				if (CEventInfo.m_lParam1 == -1)
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				}
				else if (CEventInfo.m_lParam1 == 0)
				{
					if (CEventInfo.m_lParam4 != null && CEventInfo.m_lParam4.length() > 0)
					{
						TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					else
					{
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				break;
			case 314:
				if (CEventInfo.m_lParam1 == -1)
				{
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				}
				else if (CEventInfo.m_lParam1 == 0)
				{
					if (CEventInfo.m_lParam4 != null && CEventInfo.m_lParam4.length() > 0)
					{
						TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					else
					{
						TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				break;
			case 318:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;
			case 319:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;
			case 320:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;
			case 337:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;
			case 371:
			case 463:// 显示余额
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + CEventInfo.m_lParam4, 1);
				break;
			case 380:// 升降机状态
				TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER,cEventInfo.m_lParam1=" + CEventInfo.m_lParam1);
				// m_lParam1 values 3, 1, 8, 7 and 9 are handled and any other value is ignored. 3
				// forwards count m_lParam2 and text m_lParam4 to takeAwayGoodsMenu, and 1 closes
				// the shipping dialogs.
				if (CEventInfo.m_lParam1 == 3)
				{
					takeAwayGoodsMenu(CEventInfo, CEventInfo.m_lParam2, CEventInfo.m_lParam4);
				}
				else if (CEventInfo.m_lParam1 == 1)
				{
					TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_LIFTER STATUS_FREE");
					if (shipmentDoingDialog != null) {
						shipmentDoingDialog.dismiss();
					}

					// On this path the success result goes through showResult with
					// SHOW_SHIPSUCCESS_DIALOG and 2, and the handler returns before closing the
					// other dialogs.
					if (isAliOpanFace) {
						showResult(SHOW_SHIPSUCCESS_DIALOG, "", 2);
						return;
					}

					//关闭出货中界面
					if (m_shopSuccessDialog != null) {
						m_shopSuccessDialog.dismiss();
					}
					if (m_LoadingDialog != null) {
						m_LoadingDialog.dismiss();
					}
				}
				else if (CEventInfo.m_lParam1 == 8)
				{
					// Non-heating boards replace the pay dialog with an OutDialog showing the
					// remaining time from m_lParam3, cast to int, then show the standby advert.
					// The heating types switch the progress dialog to state 2.
					String boardType = TcnShareUseData.getInstance().getBoardType();
					if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType))
					{
						if (m_DialogPay != null && m_DialogPay.isShowing())
						{
							m_DialogPay.dismiss();
						}
						if (m_OutDialog == null)
						{
							m_OutDialog = new OutDialog(m_MainActivity, "", CEventInfo.m_lParam4);
						}
						m_OutDialog.setText(CEventInfo.m_lParam4);
						m_OutDialog.setSyTime((int) CEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
						m_OutDialog.show();
						showMediaAd();
					}
					else
					{
						if (shipmentDoingDialog == null) {
							shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
						}
						shipmentDoingDialog.setTypeState(2);
						shipmentDoingDialog.show();
					}
				}
				else if (CEventInfo.m_lParam1 == 7)
				{
					String boardType = TcnShareUseData.getInstance().getBoardType();
					if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType))
					{
						// Only an OutDialog that exists but is hidden gets the heating text; a
						// showing one keeps its current text.
						if (m_OutDialog != null && !m_OutDialog.isShowing()) {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
							m_OutDialog.show();
						}
					}
					else
					{
						TcnVendIF.getInstance().getSelectCoilInfo();
						if (shipmentDoingDialog == null) {
							shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
						}
						shipmentDoingDialog.setTypeState(2);
						shipmentDoingDialog.show();
					}
				}
				else if (CEventInfo.m_lParam1 == 9)
				{
					String boardType = TcnShareUseData.getInstance().getBoardType();
					if (!TcnConstant.DEVICE_CONTROL_TYPE[14].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[15].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType)
							&& !TcnConstant.DEVICE_CONTROL_TYPE[25].equals(boardType))
					{
						// setSyTime(0, "") clears the remaining-time display before the new text
						// is shown.
						if (m_OutDialog != null) {
							m_OutDialog.setSyTime(0, "");
							m_OutDialog.setText(CEventInfo.m_lParam4);
							m_OutDialog.show();
						}
					}
					else
					{
						Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();

						if (shipmentDoingDialog == null) {
							shipmentDoingDialog = new ShipmentDoingDialog(m_MainActivity);
						}

						shipmentDoingDialog.setTypeState(1);
						shipmentDoingDialog.setCountDown(coil_info.getHeatTime() + 40);
						shipmentDoingDialog.show();
					}
				}
				break;
			case 400:
				// Events 400 and 401 update the loading dialog only when it already exists; they
				// never create it.
				if (m_LoadingDialog != null)
				{
					m_LoadingDialog.setLoadText("");
					m_LoadingDialog.setTitle(CEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;
			case 401:
				if (shipmentDoingDialog != null && shipmentDoingDialog.isShowing()) {
					shipmentDoingDialog.dismiss();
				}
				if (m_LoadingDialog != null)
				{
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
					m_LoadingDialog.setTitle(CEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}
				break;
			case 433:
				// -1 cancels the loading dialog and shows the OutDialog with number m_lParam2 for
				// setShowTime(10). Any other value cancels the OutDialog and shows the loading
				// dialog with setShowTime(2). The two dialogs are never left up together by this
				// event.
				if (CEventInfo.m_lParam1 == -1)
				{
					if (m_LoadingDialog != null)
					{
						m_LoadingDialog.cancel();
					}
					if (m_OutDialog == null)
					{
						m_OutDialog = new OutDialog(m_MainActivity, String.valueOf(CEventInfo.m_lParam2), CEventInfo.m_lParam4);
					}
					else
					{
						m_OutDialog.setText(CEventInfo.m_lParam4);
					}
					m_OutDialog.setNumber(String.valueOf(CEventInfo.m_lParam2));
					m_OutDialog.setShowTime(10);
					m_OutDialog.show();
				}
				else
				{
					if (m_OutDialog != null)
					{
						m_OutDialog.cancel();
					}
					if (m_LoadingDialog == null)
					{
						m_LoadingDialog = new LoadingDialog(m_MainActivity, CEventInfo.m_lParam4, String.valueOf(CEventInfo.m_lParam2));
					}
					else
					{
						m_LoadingDialog.setLoadText(CEventInfo.m_lParam4);
						m_LoadingDialog.setTitle(String.valueOf(CEventInfo.m_lParam2));
					}
					m_LoadingDialog.setShowTime(2);
					m_LoadingDialog.show();
				}
				break;
			case 450:
				if (CEventInfo.m_lParam4 != null && CEventInfo.m_lParam4.length() > 0)
				{
					TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				}
				break;
			case 451:
				TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				break;
			case 461://正在扫卡
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming), 1);
				break;
			case 462:
				TcnUtilityUI.getToastAndShow(m_MainActivity, CEventInfo.m_lParam4, 1);
				break;
			case 464:// 恢复待机菜单
				backMainMenu();
				TcnUtilityUI.getToastAndShow(m_MainActivity, CEventInfo.m_lParam4, 1);
				break;
			case 465:
				TcnUtilityUI.getToastAndShow(m_MainActivity, CEventInfo.m_lParam4, 1);
				break;
			case 470:
				if (-1 == CEventInfo.m_lParam1)
				{
					TcnUtilityUI.getToast(m_MainActivity, CEventInfo.m_lParam4);
				}
				break;
			case 600:// 弹出权限提示框
				UICommon.getInstance().reqPermission(m_MainActivity, CEventInfo.m_lParam4);
				break;
			case 702:
				setCarnum(CEventInfo.m_lParam2);
				break;
			case 705:
				dismissGoodsCar();
				break;
			case 706:
				initTextAd();
				break;
			case 708:// 更新支付二维码界面处理
				if (m_DialogPay != null)
				{
					m_DialogPay.setBitmapPay();
				}
				break;
			case 725:
			// Keyboard events go to both the verify dialog and the verify fragment; only the ones
			// that currently exist receive them.
			case 736:// 清空输入
				if (m_DialogVerify != null)
				{
					m_DialogVerify.clearAll();
				}

				if (m_fragmentVerify != null)
				{
					m_fragmentVerify.clearAll();
				}
				break;
			case 726:
			case 735:// 输入字母
				if (m_DialogVerify != null)
				{
					m_DialogVerify.input(CEventInfo.m_lParam4);
				}
				if (m_fragmentVerify != null)
				{
					m_fragmentVerify.input(CEventInfo.m_lParam4);
				}
				break;
			case 727:
				if (m_DialogVerify != null)
				{
					m_DialogVerify.cancel();
				}

				if (m_fragmentVerify != null)
				{
					m_fragmentVerify.cancel();
				}
				break;
			case 728:// 确认输入
				if (m_DialogVerify != null)
				{
					TcnVendIF.getInstance().LoggerDebug(TAG, "--确定 m_DialogVerify-- ");
					m_DialogVerify.enterSure();
				}

				if (m_fragmentVerify != null)
				{
					TcnVendIF.getInstance().LoggerDebug(TAG, "--确定 m_fragmentVerify-- ");
					m_fragmentVerify.enterSure();
				}
				break;
			case 729:// 关闭程序
				m_MainActivity.finish();
				break;
			case 737:
				if (m_DialogVerify != null)
				{
					m_DialogVerify.setOutPutText(CEventInfo.m_lParam4);
				}
				if (m_fragmentVerify != null)
				{
					m_fragmentVerify.setOutPutText(CEventInfo.m_lParam4);
				}
				break;
			case 1001:// 取货状态
				// Handles the same states 3 and 1 as event 380. On the isAliOpanFace path it
				// passes 1 to showResult instead of 2.
				if (CEventInfo.m_lParam1 == 3)
				{
					takeAwayGoodsMenu(CEventInfo, CEventInfo.m_lParam2, CEventInfo.m_lParam4);
				}
				else if (CEventInfo.m_lParam1 == 1)
				{
					TcnVendIF.getInstance().LoggerDebug(TAG, "CMD_QUERY_STATUS_GOODS_TAKE STATUS_FREE");
					if (shipmentDoingDialog != null) {
						shipmentDoingDialog.dismiss();
					}

					if (isAliOpanFace) {
						showResult(SHOW_SHIPSUCCESS_DIALOG, "", 1);
						return;
					}

					//关闭出货中界面
					if (m_LoadingDialog != null) {
						m_LoadingDialog.dismiss();
					}
					if (m_shopSuccessDialog != null) {
						m_shopSuccessDialog.dismiss();
					}
				}
				break;
			default:
				// Event IDs without a case here are passed to addLister.
				addLister(CEventInfo);
				break;
			}
		}
	}

	private class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Every button builds a transaction first, so the fragment for the current screen mode
			// is attached before any branch runs. Any exception finishes the activity and then
			// logs the error.
			int r_id = v.getId();
			try
			{
				android.app.FragmentTransaction transaction = getFragmentTransaction();

				if (R.id.function_bar_btn_shopp == r_id)
				{
					if (m_fragmentSelection != null)
					{
						transaction.show(m_fragmentSelection).commit();
					}

					selectButtonShop();
				}
				else if (R.id.function_bar_btn_keyboard == r_id)
				{
					if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
							&& TcnShareUseData.getInstance().isShowShopping())
					{
						if (m_DialogVerify == null)
						{
							m_DialogVerify = new DialogVerifyY(m_MainActivity);
							m_DialogVerify.setOnDismissListener(m_DismissListener);
							m_DialogVerify.setOnShowListener(m_ShowListener);
						}

						m_DialogVerify.show();
					}
					else
					{
						// m_fragmentVerify is non-null here because getFragmentTransaction created
						// it under the same screen-mode condition this else branch depends on.
						transaction.show(m_fragmentVerify).commit();

						selectKeyboard();
					}
				}
				else if (R.id.function_bar_btn_help == r_id)
				{
					if (m_DialogHelp == null)
					{
						m_DialogHelp = new DialogHelpY(m_MainActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();
				}
			}
			catch (Exception ex)
			{
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + ex);
			}
		}
	}

	// 当弹框关闭之后的处理函数
	private class PayDismissListener implements DialogInterface.OnDismissListener
	{
		@Override
		public void onDismiss(DialogInterface dialog)
		{
			// Restarts the standby advert cycle and scroll timer once any dialog using this
			// listener closes.
			hideMediaAd();
		}
	}

	// 弹框显示时隐藏待机广告
	private class PayShowListener implements DialogInterface.OnShowListener
	{
		@Override
		public void onShow(DialogInterface dialog)
		{
			// Hides the advert when a dialog opens without restarting the scroll timer; the
			// matching dismiss listener restarts it.
			hideMediaAdNotRestart();
		}
	}

	private void setCarnum(int num)
	{
	}

	private void showCar()
	{
	}

}
