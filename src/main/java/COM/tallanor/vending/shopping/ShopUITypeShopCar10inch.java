/*
 * Runs the main vending screen of a shopping-cart layout. It builds its views from the activity
 * layout, listens for vending events, and turns each event into dialogs, toasts, icon changes or
 * advert switches. The single instance from getInstance is set up by initCreatView and then
 * follows the activity through onResume, onPause and onDestroy. Those methods register or
 * unregister m_vendListener and build or tear down the goods fragment and dialogs. The cart and
 * quick-buy buttons read the shared CommualCarData cart and open one of three pay dialogs, chosen
 * by the face-pay setting and the locale. The show and hide media methods switch the
 * screen-protect advert, the bottom goods strip and the goods fragment's scroll timer together,
 * with UICommon holding the shared advert-showing flag.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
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
import com.tallanor.vending.RvAnimation.RvAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.ShoppingCar10inchGoodsListDialog;
import com.tallanor.vending.guide.DialogSetDeviceInfo;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.DialogPayWmShopCar;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceCar;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.type9s10inch.KeyBroadDialog9s10Inch;
import com.tallanor.vending.shopping.type9s10inch.LoadingDialog9s10Inch;

import controller.VendApplication;

import java.util.Locale;

public class ShopUITypeShopCar10inch extends ShopUIBase {
	private static final String TAG = "ShopUITypeShopCar10inch";
	private FragmentManager m_fragmentManager;
	/**
	 * Static, so the coil count is not tied to one instance; onResume, event 1 and m_handler case
	 * 8 each overwrite it with the latest count.
	 */
	private static int m_listData_count;
	private FragmentVerify m_fragmentVerify;
	private UsbProgressDialog m_upProgress;
	private static ShopUITypeShopCar10inch m_Instance;
	/**
	 * Set from the activity passed to initCreatView. Most dialogs here are constructed with it,
	 * while some event branches use m_MainActivity instead.
	 */
	private Activity mActivity;
	private TextView shopping_shu_text;
	private RvAdapter mainRvAdapter;
	/**
	 * Written only by event 130 from m_lParam3 and read only by that event's log line.
	 */
	private int residueGoods;
	/**
	 * Becomes true once the goods fragment has been shown, by initFragment or m_handler case 1,
	 * and is reset to false in onResume. Event 1 calls initFragment only while this is false, so
	 * the fragment is shown once per resume rather than on every coil report.
	 */
	private boolean m_bHasData = false;// 没有数据
	private TextView m_main_balance = null;
	private TextView m_main_temperature = null;
	private TextView m_main_time = null;
	/**
	 * Loading text and its shimmer. onResume starts them while no coil data exists, and they are
	 * cancelled and hidden once the goods fragment is shown.
	 */
	private ShimmerTextView m_ShimmerTextView = null;
	private Shimmer m_Shimmer = null;
	private RelativeLayout m_GoodsLayout = null;
	private FrameLayout m_goods_frame = null;
	private RelativeLayout m_function_bar_layout = null;
	private TextView m_main_machine_id = null;// 设备ID
	private ImageView main_signal = null;
	private TcnImageView main_advert_right = null;
	private TcnImageView main_image_gouwu = null;
	private TextView m_TextSurfaceView = null;
	private Button m_ButtonKeyboard = null;// 键盘
	private Button m_ButtonHelp = null;// 帮助按钮
	private Button function_bar_btn_car, function_bar_btn_quick;// 购物车按钮 ，一键购买
	private OutDialog m_OutDialog = null;
	private LoadingDialog m_LoadingDialog = null;
	/**
	 * Goods list fragment placed in R.id.goods_frame by getFragmentTransaction. onPause destroys
	 * and nulls it, so each resume builds a fresh one.
	 */
	private FragmentSelectionCarTen m_fragmentSelection;
	private KeyBroadDialog9s10Inch m_DialogVerify = null;
	private DialogHelp m_DialogHelp = null;
	private DialogSetDeviceInfo m_DialogSetDeviceInfo = null;
	private TextSwitcher m_TextSwitcher = null;
	private LoadingDialog9s10Inch m_loadingDialog9s10Inch;
	private RecyclerView main_bottom_rv;
	// 购物车
	private TextView mainCarNum; // 商品数量
	private GoodsRecyclerView goodsRecyclerView;
	/**
	 * These cart and pay dialogs are created lazily on first use and then reused. onDestroy clears
	 * their listeners, dismisses them if showing and nulls them.
	 */
	private ShoppingCar10inchGoodsListDialog shoppingCarGoodsListDialog = null;
	private DialogPayCar10Inch mDialogPayCar10Inch = null;
	private DialogPayWmShopCar payWmShoppingCart = null;
	/**
	 * Language code captured once in initCreatView. "zh" selects DialogPayCar10Inch; any other
	 * value selects DialogPayWmShopCar and also shrinks the function button text.
	 */
	String locale = null;

	/**
	 * Drives the cart count badge: what 1 shows the badge with arg1 as its text, and what 2 hides
	 * it. The same handler is given to the cart list dialog and to each FragmentSelectionCarTen
	 * when they are built.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Example: a message with what 1 and arg1 3 makes shopping_shu_text visible with the
			// text "3".
			if (msg.what == 1) {
				shopping_shu_text.setVisibility(View.VISIBLE);
				shopping_shu_text.setText("" + msg.arg1);
			}

			if (msg.what == 2) {
				shopping_shu_text.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Lazily creates one shared instance. The method is synchronized, so concurrent first calls
	 * still receive the same object.
	 */
	public synchronized static ShopUITypeShopCar10inch getInstance() {
		if (m_Instance == null) {
			m_Instance = new ShopUITypeShopCar10inch();
		}
		return m_Instance;
	}

	/**
	 * One listener instance is shared by the cart, keyboard and help buttons; quick buy has its
	 * own anonymous listener.
	 */
	private ButtonClickListener m_ClickListener = new ButtonClickListener();

	/**
	 * Chooses the action by view id. Any exception thrown while handling a click finishes the
	 * activity and is then logged.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			int m_iId = arg0.getId();

			try {
				// Refreshes m_fragmentManager and makes sure m_fragmentSelection exists before any
				// branch below runs.
				getFragmentTransaction();

				if (R.id.function_bar_btn_keyboard == m_iId) {
					TcnVendIF.getInstance().LoggerError(TAG, "--键盘 else--");
					// The keyboard dialog is built once and reused, with the shared no-op dismiss
					// and show listeners attached only at creation. The help dialog below follows
					// the same pattern.
					if (m_DialogVerify == null) {
						m_DialogVerify = new KeyBroadDialog9s10Inch(mActivity);
						m_DialogVerify
								.setOnDismissListener(m_DismissListener);
						m_DialogVerify.setOnShowListener(m_ShowListener);
					}
					m_DialogVerify.show();

				} else if (R.id.function_bar_btn_help == m_iId) {
					// 帮助.

					if (m_DialogHelp == null) {
						m_DialogHelp = new DialogHelp(mActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();

				} else if (R.id.function_bar_btn_car == m_iId) {
					// A missing or empty cart stops here. Event 190 carries the prompt text, and
					// VendListener case 190 shows that text as a toast.
					if (CommualCarData.getInstall().getListShop() == null
							|| CommualCarData.getInstall().getListShop()
									.size() < 1) {
						TcnVendIF.getInstance().sendMsgToUI(
								190, -1, -1,
								m_MainActivity.getString(R.string.app_wm_select_goods_first));
						return;
					}
					// Built once with mHandler and kept for later clicks, so items stay in the
					// same dialog instance across openings.
					if (shoppingCarGoodsListDialog == null) {
						shoppingCarGoodsListDialog = new ShoppingCar10inchGoodsListDialog(
								mActivity, mHandler);
						shoppingCarGoodsListDialog.show();
					}
					shoppingCarGoodsListDialog.show();
					// A new pay listener replaces the previous one on every click. It acts only
					// when the dialog reports pay as true.
					shoppingCarGoodsListDialog
							.setAddListener(new ShoppingCar10inchGoodsListDialog.PayBtnClickListener() {
								@Override
								public void clickListener(boolean pay) {
									if (pay) {
										// The badge follows CommualCarData's count: zero or less
										// hides it, otherwise it shows the number. For example, 2
										// items shows "2".
										if (CommualCarData.getInstall()
												.getNum() <= 0) {
											shopping_shu_text
													.setVisibility(View.GONE);
										} else {
											shopping_shu_text
													.setVisibility(View.VISIBLE);
											if (shopping_shu_text != null) {
												shopping_shu_text
														.setText(""
																+ CommualCarData
																		.getInstall()
																		.getNum());
											}

										}
										// 支付
										if (m_DialogPay != null
												&& m_DialogPay.isShowing()) {
											m_DialogPay.dismiss();
										}
										// Nothing further happens once the activity is finishing,
										// so no pay dialog is opened on a closing screen.
										if (m_MainActivity.isFinishing()) {
											return;
										}
										if (m_DialogHelp != null) {
											m_DialogHelp.dismiss();
										}
										if (m_DialogVerify != null) {
											m_DialogVerify.dismiss();
										}

										// Pay dialog choice: with face pay enabled, m_DialogPay
										// holds a DialogPayAliFaceCar; otherwise the locale
										// captured at creation picks DialogPayWmShopCar for any
										// language but "zh" and DialogPayCar10Inch for "zh". The
										// quick-buy listener in initCreatView repeats this choice.
										if (TcnShareUseData.getInstance()
												.isAliFacePay()) {
											// 刷脸支付
											if (m_DialogPay != null) {
												// 显示 支付窗
												if (!m_DialogPay.isShowing()) {
													m_DialogPay.show();// 显示
												}
											} else {
												if (m_DialogPay == null) {
													m_DialogPay = new DialogPayAliFaceCar(
															m_MainActivity);
													m_DialogPay.setOnDismissListener(m_DismissListener);
													m_DialogPay.setOnShowListener(m_ShowListener);
													m_DialogPay.show();// 显示
												}
											}
										} else {
											if (!"zh".equals(locale)) {
											    //en addPay
												if (payWmShoppingCart == null) {
													payWmShoppingCart = new DialogPayWmShopCar(
															mActivity);
												}
												payWmShoppingCart.show();
											} else {
											    //zh addPay
												if (mDialogPayCar10Inch == null) {
													mDialogPayCar10Inch = new DialogPayCar10Inch(
															mActivity);
												}
												mDialogPayCar10Inch.show();
											}
										}
									}
								}
							});

				}
			} catch (Exception ex) {
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG,
						"onClick Exception e: " + ex);
			}
		}
	}

	/**
	 * Must run before onResume. setContentView comes first so every findViewById below can
	 * resolve, and each of the four advert surfaces is handed to UICommon as soon as it is found.
	 * Buttons get click listeners only when present in the layout. The method also registers
	 * m_vendListener and captures the locale used for pay-dialog choice and button text size.
	 */
	void initCreatView(MainAct m_MainActivity) {
		m_MainActivity.setContentView(R.layout.app_goods_layout_shopcar_10inch);
		UICommon.getInstance().setApplication(
				(VendApplication) m_MainActivity.getApplication());
		UICommon.getInstance().init(m_MainActivity.getApplication(),
				m_MainActivity);
		// Hides the system bar for the vending screen; onDestroy shows it again with
		// showSystembar.
		TcnVendIF.getInstance().hideSystemBar();
		// Records in the shared settings that the main activity has been created.
		TcnShareUseData.getInstance().setMainActivityCreated(true);
		mActivity = m_MainActivity;
		shopping_shu_text = m_MainActivity
				.findViewById(R.id.shopping_shu_text);
		m_main_machine_id = m_MainActivity
				.findViewById(R.id.title_bar_machine_id);
		m_main_balance = m_MainActivity.findViewById(R.id.title_bar_balance);
		m_main_temperature = m_MainActivity
				.findViewById(R.id.title_bar_temperature);
		m_main_time = m_MainActivity.findViewById(R.id.title_bar_time);
		main_signal = m_MainActivity.findViewById(R.id.title_bar_signal);
		m_surface_advert_video = m_MainActivity
				.findViewById(R.id.advert_video);
		UICommon.getInstance().setSurfaceViewAdvertVideo(
				m_surface_advert_video);
		m_surface_advert_image = m_MainActivity
				.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(
				m_surface_advert_image);
		m_surface_standby_video = m_MainActivity
				.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(
				m_surface_standby_video);
		m_surface_standby_image = m_MainActivity
				.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(
				m_surface_standby_image);
		main_advert_right = m_MainActivity
				.findViewById(R.id.main_advert_right);
		main_image_gouwu = m_MainActivity
				.findViewById(R.id.main_image_gouwu);
		m_GoodsLayout = m_MainActivity.findViewById(R.id.goods_frame_layout);
		m_goods_frame = m_MainActivity.findViewById(R.id.goods_frame);
		m_function_bar_layout = m_MainActivity
				.findViewById(R.id.main_function_bar_layout);
		function_bar_btn_car = (Button) m_MainActivity.findViewById(R.id.function_bar_btn_car);
		if (function_bar_btn_car != null) {
			function_bar_btn_car.setOnClickListener(m_ClickListener);
		}
		function_bar_btn_quick = m_MainActivity.findViewById(R.id.function_bar_btn_quick);
		if (function_bar_btn_quick != null) {
			// Quick buy skips the cart list dialog and goes straight to payment. It uses the same
			// empty-cart check, finishing check and dialog choice as the cart button's pay
			// callback, but it neither updates the badge nor closes an open m_DialogPay first.
			function_bar_btn_quick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 支付
					if (CommualCarData.getInstall().getListShop() == null
							|| CommualCarData.getInstall().getListShop().size() < 1) {
						TcnVendIF.getInstance().sendMsgToUI(190,
										-1, -1, ShopUITypeShopCar10inch.this.m_MainActivity.getString(R.string.app_wm_select_goods_first));
						return;
					}
					if (ShopUITypeShopCar10inch.this.m_MainActivity.isFinishing()) {
						return;
					}
					if (m_DialogHelp != null) {
						m_DialogHelp.dismiss();
					}
					if (m_DialogVerify != null) {
						m_DialogVerify.dismiss();
					}

					if (TcnShareUseData.getInstance().isAliFacePay()) {
						// 刷脸支付
						if (m_DialogPay != null) {
							// 显示 支付窗
							if (!m_DialogPay.isShowing()) {
								m_DialogPay.show();// 显示
							}
						} else if (m_DialogPay == null) {
							m_DialogPay = new DialogPayAliFaceCar(ShopUITypeShopCar10inch.this.m_MainActivity);
							m_DialogPay.setOnDismissListener(m_DismissListener);
							m_DialogPay.setOnShowListener(m_ShowListener);
							m_DialogPay.show();// 显示
						}
					} else {
						if (!"zh".equals(locale)) {
						    //en quick_btn_addPay
							if (payWmShoppingCart == null) {
								payWmShoppingCart = new DialogPayWmShopCar(mActivity);
							}
							payWmShoppingCart.show();
						} else {
						    //zh quick_btn_addPay
							if (mDialogPayCar10Inch == null) {
								mDialogPayCar10Inch = new DialogPayCar10Inch(mActivity);
							}
							mDialogPayCar10Inch.show();
						}
					}
				}
			});
		}
		m_ButtonKeyboard = m_MainActivity
				.findViewById(R.id.function_bar_btn_keyboard);
		if (m_ButtonKeyboard != null) {
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);
		}
		m_ButtonHelp = m_MainActivity.findViewById(R.id.function_bar_btn_help);
		if (m_ButtonHelp != null) {
			m_ButtonHelp.setOnClickListener(m_ClickListener);
		}
		m_ShimmerTextView = (ShimmerTextView) m_MainActivity.findViewById(R.id.goods_shimmer_tv_loading);
		// The shimmer is created here but started only in onResume, when no coil data is available
		// yet.
		m_Shimmer = new Shimmer();
		m_Shimmer.setDuration(3000);
		m_TextSwitcher = m_MainActivity
				.findViewById(R.id.main_text_switcher);
		if (m_TextSwitcher != null) {
			// Each view the switcher makes is a centred white TextView of 20 dip, so the lines set
			// by switchText look alike whichever child is showing.
			m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

				@Override
				public View makeView() {
					TextView textView = new TextView(m_MainActivity);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					textView.setTextColor(Color.WHITE);
					textView.setGravity(Gravity.CENTER);

					return textView;
				}
			});

		}
		main_bottom_rv = m_MainActivity.findViewById(R.id.main_bottom_rv);
		// Also registered in onResume; onPause unregisters it, so after a pause it is the onResume
		// call that restores event delivery.
		TcnVendIF.getInstance().registerListener(m_vendListener);
		locale = Locale.getDefault().getLanguage();
		// For any language other than "zh", the three function buttons drop to text size 18. These
		// calls skip the null checks used above, so the layout must provide these buttons.
		if (!"zh".equals(locale)) {
			function_bar_btn_car.setTextSize(18);
			function_bar_btn_quick.setTextSize(18);
			m_ButtonKeyboard.setTextSize(18);
		}
	}

	// Activity 中 onResume()生命周期方法时，调用此接口。
	public void onResume() {
		// Rebuilds the screen on each resume. The cart is emptied, the badge hidden and the
		// listener re-registered. m_bHasData is reset so coil data rebuilds the fragment. Views,
		// title, background, text advert, balance and side images are then refreshed from current
		// data.
		super.onResume();
		dismissGoodsCar();
		if (shopping_shu_text != null) {
			shopping_shu_text.setVisibility(View.GONE);
		}
		TcnVendIF.getInstance().registerListener(m_vendListener);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume: ");
		showQuickSetupGuide();
		m_bHasData = false;
		initView();
		TcnVendIF.getInstance().queryImagePathList();
		initTitleBar();
		setBackgroundBitmap();// 设置背景
		initTextAd();
		setBalance();
		setBitmapRight();
		setBitmapGouwu();
		m_listData_count = 0;

		// With coil data already present, the goods fragment is shown at once. Otherwise the
		// shimmer runs until event 1 reports coils and calls initFragment.
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
		if (TcnVendIF.getInstance().getAliveCoil() != null
				&& m_listData_count > 0
				&& !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
			//有数据  隐藏 载入动画
			initFragment();
		} else {
			m_Shimmer.start(m_ShimmerTextView);
		}
		// Starts the advert text rotation: event 706 reaches switchText, which then reschedules
		// itself every 10000 ms.
		TcnVendIF.getInstance().sendMsgToUIDelay(
				706, -1, -1, -1, 1000, null);
	}

	/**
	 * Unregisters the listener first so no event reaches views being torn down. Both fragments are
	 * then removed in one transaction; this must happen before they are nulled, because
	 * removeFragment needs the references. Clearing m_fragmentSelection makes
	 * getFragmentTransaction build a new goods fragment on the next resume.
	 */
	public void onPause() {
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		removeFragment();

		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}

		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.GONE);
		}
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
	 * Tears down in a fixed order. The listener is unregistered before anything is released. Each
	 * dialog has its dismiss and show listeners set to null before it is dismissed, so closing it
	 * triggers none of this class's listeners. Dialogs that have deInit get it, and every
	 * reference is then nulled.
	 */
	public void onDestroy() {
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		TcnVendIF.getInstance().showSystembar();
		dismissGoodsCar();
		if (goodsRecyclerView != null) {
			goodsRecyclerView.stopAllScroll();
		}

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
			m_DialogVerify
					.setOnDismissListener(null);
			m_DialogVerify.setOnShowListener(null);
			if (m_DialogVerify.isShowing()) {
				m_DialogVerify.dismiss();
			}
			m_DialogVerify.deInit();
			m_DialogVerify = null;
		}

		if (mDialogPayCar10Inch != null) {
			mDialogPayCar10Inch.setOnDismissListener(null);
			mDialogPayCar10Inch.setOnShowListener(null);
			if (mDialogPayCar10Inch.isShowing()) {
				mDialogPayCar10Inch.dismiss();
			}
			mDialogPayCar10Inch.deInit();
			mDialogPayCar10Inch = null;
		}

		if (m_loadingDialog9s10Inch != null) {
			m_loadingDialog9s10Inch.setOnDismissListener(null);
			m_loadingDialog9s10Inch.setOnShowListener(null);
			if (m_loadingDialog9s10Inch.isShowing()) {
				m_loadingDialog9s10Inch.dismiss();
			}
			m_loadingDialog9s10Inch = null;
		}

		if (payWmShoppingCart != null) {
			payWmShoppingCart.setOnDismissListener(null);
			payWmShoppingCart.setOnShowListener(null);
			if (payWmShoppingCart.isShowing()) {
				payWmShoppingCart.dismiss();
			}
			payWmShoppingCart.deInit();
			payWmShoppingCart = null;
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

		if (shoppingCarGoodsListDialog != null) {
			shoppingCarGoodsListDialog.setOnDismissListener(null);
			shoppingCarGoodsListDialog.setOnShowListener(null);
			if (shoppingCarGoodsListDialog.isShowing()) {
				shoppingCarGoodsListDialog.dismiss();
			}
			shoppingCarGoodsListDialog = null;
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

		//Surface 相关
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

	/**
	 * Fills the machine id label. When isFuPinServerAddress is true, a fixed prefix and a
	 * different tip string come before the machine id. m_main_machine_id must already be found.
	 */
	protected void initTitleBar() {
		if (TcnVendIF.getInstance().isFuPinServerAddress()) {
			m_main_machine_id.setText("(扶贫) " + m_MainActivity.getString(R.string.ui_base_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		} else {
			m_main_machine_id.setText(m_MainActivity.getString(R.string.app_machine_id_tip) + TcnShareUseData.getInstance().getMachineID());
		}
	}

	/**
	 * When m_TextSurfaceView exists, the keyboard label is set and the goods layout visibility
	 * follows isShowShopping. The screen advert is then hidden and the bottom strip rebuilt.
	 */
	protected void initView() {
		if (m_TextSurfaceView != null) {
			m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
			m_TextSurfaceView.setVisibility(View.VISIBLE);
			if (!TcnShareUseData.getInstance().isShowShopping()) {
				if (m_GoodsLayout != null) {
					m_GoodsLayout.setVisibility(View.GONE);
				}
			} else {
				if (m_GoodsLayout != null) {
					m_GoodsLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		hideMediaAdScreen();
		initRv();
	}

	/**
	 * Sends reqShowOrHideAdMedia(1) unless UICommon reports a pay dialog showing. It then builds
	 * the horizontal bottom strip with a new adapter over getDataListBottom. refresh runs before
	 * the new GoodsRecyclerView starts, so the strip's visibility already matches current data.
	 * Each call creates a new adapter and scroller.
	 */
	private void initRv() {
		if (!UICommon.getInstance().isPayShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
		// 初始化 加载列表
		main_bottom_rv.setLayoutManager(new LinearLayoutManager(m_MainActivity, LinearLayoutManager.HORIZONTAL, false));
		// 设置适配器
		mainRvAdapter = new RvAdapter(m_MainActivity, TcnVendIF.getInstance().getDataListBottom(), TcnShareUseData.getInstance().isShowByGoodsCode());
		mainRvAdapter.setResource(R.layout.app_layout_commodity_item_goods_bottom);
		main_bottom_rv.setAdapter(mainRvAdapter);

		refresh();

		goodsRecyclerView = new GoodsRecyclerView(m_MainActivity, main_bottom_rv);
		goodsRecyclerView.startScrollSingle();
	}

    /**
     * 停止滚动
     */
    private void pauseRvScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.pauseScroll();
        }
    }

    /**
     * 开始滚动
     */
    private void playRvScroll() {
        if (goodsRecyclerView != null) {
            goodsRecyclerView.playScroll();
        }
    }

	/**
	 * Reloads the adapter with the bottom list and ties the strip's visibility to whether the
	 * screen advert is currently showing.
	 */
	private void refresh() {
		if (mainRvAdapter != null) {
			mainRvAdapter.setRefreshType(TcnVendIF.getInstance().getDataListBottom());
		}
		showOrHideRv(UICommon.getInstance().isScreenAdvertShowing());
	}

	/**
	 * The strip is visible only when isShow is true and the bottom list has at least one item. For
	 * example, isShow true with 0 items hides it, and isShow false hides it whatever the count.
	 */
	private void showOrHideRv(boolean isShow) {
		if (isShow) {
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
	 * Writes the stored advert text into m_TextSurfaceView when that view exists; events 36 and
	 * 260 call this again.
	 */
	protected void initTextAd() {
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setText(TcnShareUseData.getInstance()
					.getAdvertText());
		}
	}

	/**
	 * Uses the right-hand bitmap when TcnVendIF has one. Without it, non-Chinese locales get a
	 * built-in English background and the image bitmap cleared, while Chinese locales keep
	 * whatever the view already shows. Event 707 calls this again.
	 */
	private void setBitmapRight() {
		if (main_advert_right != null) {
			if (TcnVendIF.getInstance().getRightBitmap() != null) {
				main_advert_right.setImageBitmap(TcnVendIF.getInstance()
						.getRightBitmap());
			} else {
				if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
					main_advert_right.setImageBitmap(null);
					main_advert_right
							.setBackgroundResource(R.mipmap.app_xiaopingtupian_en);
				}
			}
		}
	}

	/**
	 * Same pattern as setBitmapRight for the purchase-flow image, using the English flow picture
	 * as the fallback outside Chinese locales. Event 709 calls it again.
	 */
	protected void setBitmapGouwu() {
		if (main_image_gouwu != null) {
			if (TcnVendIF.getInstance().getBitmapGouwu() != null) {
				main_image_gouwu.setImageBitmap(TcnVendIF.getInstance()
						.getBitmapGouwu());
			} else {
				if (!TcnVendIF.getInstance().isZh(m_MainActivity)) {
					main_image_gouwu.setImageBitmap(null);
					main_image_gouwu.setBackgroundResource(R.mipmap.main_pay_flow_en);
				}
			}
		}
	}

	/**
	 * Resets to the main menu state. The balance is refreshed, and the out, loading and success
	 * dialogs are dismissed. Both pay dialogs close only when UICommon does not report a
	 * successful shipment, so a success result keeps them open.
	 */
	private void backMainMenu() {
		setBalance();
		if (m_DialogPay != null && !UICommon.getInstance().isShipSuccessed()) {
			m_DialogPay.dismiss();
		}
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
		if (mDialogPayCar10Inch != null
				&& !UICommon.getInstance().isShipSuccessed()) {
			mDialogPayCar10Inch.dismiss();
		}
	}

	/**
	 * Shows the balance only when getBalance returns a non-empty string that Double.valueOf parses
	 * to a value above zero. For example, "2.5" shows the balance label followed by 2.5, while "0"
	 * or an empty string hides the view.
	 */
	private void setBalance() {
		if (m_main_balance != null) {
			String tmpStr = TcnVendIF.getInstance().getBalance();
			if (tmpStr != null && tmpStr.length() > 0
					&& Double.valueOf(tmpStr) > 0) {
				m_main_balance.setVisibility(View.VISIBLE);
				m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
			} else {
				m_main_balance.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Cancels the out dialog and shows the loading dialog with the shipment-success text for 60.
	 * When cloudSlotNo is null or empty, or slotNo is below 1, the title is the standard
	 * receive-goods text; otherwise the title is cloudSlotNo. Example: slot 0 gets the standard
	 * title, and slot 5 with "A12" gets "A12".
	 */
	private void takeAwayGoodsMenu(int slotNo, String cloudSlotNo) {
		if (m_OutDialog != null) {
			m_OutDialog.cancel();
			TcnVendIF.getInstance().LoggerDebug(TAG, "--takeAwayGoodsMenu 出货成功-- ");
		}

		if (cloudSlotNo == null || cloudSlotNo.length() < 1 || slotNo < 1) {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(mActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
		} else {
			if (m_LoadingDialog == null) {
				m_LoadingDialog = new LoadingDialog(mActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), cloudSlotNo);
			} else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(cloudSlotNo);
			}
		}
		m_LoadingDialog.setShowTime(60);
		m_LoadingDialog.show();
	}

	/**
	 * A null bitmap leaves the current background unchanged. m_GoodsLayout must already have been
	 * found by initCreatView.
	 */
	public void setBackgroundBitmap() {
		Bitmap tmpBitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (tmpBitmap != null) {
			m_GoodsLayout.setBackground(new BitmapDrawable(tmpBitmap));
		}
	}

	/**
	 * Marks the keyboard button as selected and recolours its text; called from m_handler case 1
	 * in keyboard mode. A missing button is ignored.
	 */
	private void selectKeyboard() {
		if (m_ButtonKeyboard == null) {
			return;
		}
		m_ButtonKeyboard.setSelected(true);
		m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
	}

	/**
	 * Removes whichever of the two fragments exist in a single committed transaction. Without a
	 * fragment manager, which only getFragmentTransaction and backMainMenu set, nothing is
	 * removed.
	 */
	private void removeFragment() {
		if (m_fragmentManager != null) {
			FragmentTransaction m_fragmentTransaction = m_fragmentManager
					.beginTransaction();
			if (m_fragmentTransaction != null) { // 移除列表fragment
				if (m_fragmentSelection != null) {
					m_fragmentTransaction.remove(m_fragmentSelection);
				}
				if (m_fragmentVerify != null) {
					m_fragmentTransaction.remove(m_fragmentVerify);
				}
				m_fragmentTransaction.commit();
			}
		}
	}

	/**
	 * Returns an uncommitted transaction. When no goods fragment exists, or the current one is not
	 * added, the transaction adds a new one to R.id.goods_frame, built with two fixed size values,
	 * mHandler and the activity. The caller must commit; initFragment and m_handler case 1 do so
	 * through show(...).commit().
	 */
	private FragmentTransaction getFragmentTransaction() {
		m_fragmentManager = m_MainActivity.getFragmentManager();
		FragmentTransaction m_fragmentTransaction = m_fragmentManager
				.beginTransaction();
		// 显示 商品列表
		if (m_fragmentSelection == null) {
			m_fragmentSelection = new FragmentSelectionCarTen(
					363.0F,
					586.0F, mHandler, m_MainActivity);
			m_fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
		} else if (!m_fragmentSelection.isAdded()) {
			m_fragmentTransaction.remove(m_fragmentSelection);
			m_fragmentSelection = new FragmentSelectionCarTen(
					363.0F,
					586.0F, mHandler, m_MainActivity);
			m_fragmentTransaction.add(R.id.goods_frame, m_fragmentSelection);
		}

		return m_fragmentTransaction;
	}

	/**
	 * Shared listener with an empty body, attached to the keyboard, help and face-pay dialogs;
	 * onDestroy sets each dialog's listener back to null.
	 */
	private PayDismissListener m_DismissListener = new PayDismissListener();

	private class PayDismissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {
		}
	}

	private PayShowListener m_ShowListener = new PayShowListener();

	private class PayShowListener implements DialogInterface.OnShowListener {

		@Override
		public void onShow(DialogInterface dialog) {
		}
	}

	/**
	 * Shows a prompt with the given message resource. Pressing OK sends message 206 through
	 * AppToComControl. Events 40, 41 and 42 use it.
	 */
	private void DisplayError(int m_Message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(m_MainActivity);
		alert.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		alert.setMessage(m_Message);
		alert.setPositiveButton(
				m_MainActivity.getText(R.string.app_ok),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						AppToComControl.getInstance().sendMessage(
								206, -1, -1, null);
					}
				});
		Dialog dialog = alert.create();
		dialog.show();
	}

	/**
	 * Closes the help, keyboard, face-pay, cart list and car pay dialogs, and clears UICommon's
	 * ship-success flag, which backMainMenu checks before closing pay dialogs. It does nothing
	 * while the activity is finishing.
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

		if (m_DialogPay != null) {
			m_DialogPay.dismiss();
		}

		if (shoppingCarGoodsListDialog != null) {
			shoppingCarGoodsListDialog.dismiss();
		}

		if (mDialogPayCar10Inch != null) {
			mDialogPayCar10Inch.dismiss();
		}
	}

	/**
	 * Reached from event 19 with the selected slot. It closes the help, keyboard and face-pay
	 * dialogs, then asks TcnVendIF to select that slot with the flag true.
	 */
	private void shokeyBoardPay(int slotNO) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "shokeyBoardPay currentTimeMillis: " + System.currentTimeMillis());
		if (m_MainActivity.isFinishing()) {
			return;
		}

		if (m_DialogHelp != null) {
			m_DialogHelp.dismiss();
		}

		if (m_DialogVerify != null) {
			m_DialogVerify.dismiss();
		}

		if (m_DialogPay != null) {
			m_DialogPay.dismiss();
		}

		TcnVendIF.getInstance().reqSelectSlotNo(slotNO, true);

	}

	/**
	 * When the guide setting is on, the dialog is posted on the machine id view, so it opens after
	 * the current UI work finishes. The dialog is reused across resumes.
	 */
	protected void showQuickSetupGuide() {
		if (TcnShareUseData.getInstance().isQuickSetupGuideOpen()) {
			if (m_main_machine_id != null) {
				m_main_machine_id.post(new Runnable() {
					@Override
					public void run() {
						if (m_DialogSetDeviceInfo == null) {
							m_DialogSetDeviceInfo = new DialogSetDeviceInfo(
									mActivity);
						}
						m_DialogSetDeviceInfo.show();
					}
				});
			}
		}
	}

	/**
	 * Switches between goods and standby advert on the UI thread through m_GoodsLayout.post. In
	 * full-screen mode, or when standby image full screen is off, showing hides the goods frame
	 * and calls showScree; hiding stops the standby advert, calls hideScree and shows the frame.
	 * With standby image full screen outside full-screen mode, showing also stops the normal
	 * advert, hides both advert surfaces and makes the frame INVISIBLE rather than GONE. In that
	 * mode the bottom strip follows bShow.
	 */
	@Override
	protected void setStandbyAdvert(final boolean bShow) {
		//全屏
		if (TcnShareUseData.getInstance().isFullScreen()) {
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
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
		} else {
				m_GoodsLayout.post(new Runnable() {
					@Override
					public void run() {
						if (TcnShareUseData.getInstance()
								.isStandbyImageFullScreen()) {
							TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
							if (bShow) {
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
									m_surface_advert_video
											.setVisibility(View.VISIBLE);
								}
								if (m_surface_advert_image != null) {
									m_surface_advert_image
											.setVisibility(View.VISIBLE);
								}
							}
							showOrHideRv(bShow);
						} else {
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
	 * bPlayImage is false in only one case: not full screen, screen protect on, standby image full
	 * screen, and the screen advert already showing. In that case the surfaces are left as they
	 * are. In every other case the video surface is hidden and the image surface ends up visible.
	 * Both surfaces must exist, or the method returns early. Event 71 calls it.
	 */
	private void setPlayImage() {
		boolean bPlayImage = true;
		if (TcnShareUseData.getInstance().isFullScreen()) {// 是否全屏
			bPlayImage = true;
		} else {
			if (TcnShareUseData.getInstance().isShowScreenProtect()) {// 是否 免扰
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {// 是否
																				// 全屏
					if (UICommon.getInstance().isScreenAdvertShowing()) {// 是否免扰运行中
						bPlayImage = false;
					} else {
						bPlayImage = true;
					}

				} else {
					bPlayImage = true;
				}
			} else {
				bPlayImage = true;
			}
		}
		if (m_surface_advert_video == null) {
			return;
		}
		if (m_surface_advert_image == null) {
			return;
		}

		TcnVendIF.getInstance().LoggerInfo(TAG,
				"setPlayImage bPlayImage: " + bPlayImage);
		if (bPlayImage) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_image.setVisibility(View.GONE);
			}
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Mirror of setPlayImage for video. It returns early unless both surfaces exist, and leaves
	 * them as they are only in the same single case. Otherwise the image surface is hidden and the
	 * video surface ends up visible. Events 66 and 72 call it.
	 */
	private void setPlayVideo() {
		boolean bPlayVideo = true;
		if (TcnShareUseData.getInstance().isFullScreen()) {// 是否全屏
			bPlayVideo = true;
		} else {
			if (TcnShareUseData.getInstance().isShowScreenProtect()) {// 是否 免扰
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {// 是否
																				// 全屏
					if (UICommon.getInstance().isScreenAdvertShowing()) {// 是否免扰运行中
						bPlayVideo = false;
					} else {
						bPlayVideo = true;
					}

				} else {
					bPlayVideo = true;
				}
			} else {
				bPlayVideo = true;
			}
		}
		if (m_surface_advert_video == null) {
			return;
		}
		if (m_surface_advert_image == null) {
			return;
		}

		TcnVendIF.getInstance().LoggerInfo(TAG,
				"setPlayImage bPlayVideo: " + bPlayVideo);
		if (bPlayVideo) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_video.setVisibility(View.GONE);
			}
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts the screen-protect advert only when screen protect is enabled and the advert is not
	 * already showing. If the face-pay, keyboard or help dialog is open, it sends
	 * reqShowOrHideAdMedia(2) and stops, leaving the dialog in front. Otherwise the goods
	 * fragment's scroll timer is cancelled, the standby advert and strip scroll start, and
	 * UICommon is flagged so repeated calls return early.
	 */
	private void showMediaAdScreen() {
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}

		if (UICommon.getInstance().isScreenAdvertShowing()) {
			return;
		}

		if (m_DialogPay != null && m_DialogPay.isShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
			return;
		}

		if (m_DialogVerify != null && m_DialogVerify.isShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
			return;
		}

		if (m_DialogHelp != null && m_DialogHelp.isShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
			return;
		}

		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()
				&& m_fragmentSelection.isVisible()) {
			m_fragmentSelection.cancelScrollTimerTask();
		}

		setStandbyAdvert(true);
		playRvScroll();
		UICommon.getInstance().setScreenAdvertShow(true);
	}

	/**
	 * Runs the base class step first. It has the same screen-protect and already-showing guards as
	 * showMediaAdScreen, but it does not check for open dialogs and does not start the bottom
	 * strip scroll.
	 */
	public void showMediaAd() {
		super.showMediaAd();
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}

		if (UICommon.getInstance().isScreenAdvertShowing()) {
			return;
		}
		setStandbyAdvert(true);

		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()
				&& m_fragmentSelection.isVisible()) {
			m_fragmentSelection.cancelScrollTimerTask();
		}
		UICommon.getInstance().setScreenAdvertShow(true);
	}

	/**
	 * With screen protect off, only the goods fragment's scroll timer is restarted, at 10000. With
	 * it on, the base class runs its part, hideMediaAdNotRestart stops the advert and clears the
	 * flag, the scroll timer restarts, and reqShowOrHideAdMedia(1) is sent. Called from m_handler
	 * case 1 and events 1402 and 1403.
	 */
	public void hideMediaAd() {
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()
					&& m_fragmentSelection.isVisible()) {
				m_fragmentSelection.startScrollTimer(10000);
			}
			return;
		}

		super.hideMediaAd();
		hideMediaAdNotRestart();

		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()
				&& m_fragmentSelection.isVisible()) {
			m_fragmentSelection.startScrollTimer(10000);
		}

        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	/**
	 * Like hideMediaAd but without the base call and without restarting the fragment's scroll
	 * timer; it pauses the bottom strip scroll instead. It does nothing when screen protect is
	 * off. Used by initView, initFragment and events 37 and 48.
	 */
	private void hideMediaAdScreen() {
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}

		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
		hideMediaAdNotRestart();
        //主动掉用上一个动画暂停
        pauseRvScroll();
		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	/**
	 * Cancels the goods fragment's scroll timer even when screen protect is off. Only with screen
	 * protect on does it hide the standby advert, stop ad media requests and clear UICommon's
	 * advert-showing flag. Each caller decides whether to restart the timer afterwards.
	 */
	private void hideMediaAdNotRestart() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
		// The fragment's timer is touched only when the fragment exists, is not hidden and is
		// visible.
		if (m_fragmentSelection != null && !m_fragmentSelection.isHidden()
				&& m_fragmentSelection.isVisible()) {
			m_fragmentSelection.cancelScrollTimerTask();
		}

		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}
		setStandbyAdvert(false);

		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * Zero makes the count INVISIBLE, which keeps its layout space; any other number is shown as
	 * text, so 4 shows "4". Event 702 passes m_lParam2 here.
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

	/**
	 * Adds the coil info for the slot to the goods fragment. m_fragmentSelection must exist, so
	 * this depends on getFragmentTransaction having built it since the last pause. Events 701 and
	 * 455 call this.
	 */
	private void showCar(int slotNo) {
		TcnVendIF.getInstance().LoggerDebug(TAG,"showCar slot: " + slotNo);
		m_fragmentSelection.addcars(TcnVendIF.getInstance().getCoilInfo(slotNo));
	}

	/**
	 * Lets the base class handle the hand shipping, then refreshes the balance display.
	 */
	protected void OnHandShipping(int resultUid) {
		super.OnHandShipping(resultUid);
		setBalance();
	}

	/**
	 * Empties the shared cart. Used on resume and destroy, and by events 15 and 705.
	 */
	private void dismissGoodsCar() {
		CommualCarData.getInstall().cleanData();
	}

	/**
	 * Shows the goods fragment after coil data arrives. The screen advert is hidden, the shimmer
	 * stops and its text is hidden. m_bHasData is set before the commit so a later event 1 does
	 * not repeat this. Called with no check on the coil count.
	 */
	private void initFragment() {
		hideMediaAdScreen();
		if (m_Shimmer != null && m_Shimmer.isAnimating()) {
			m_Shimmer.cancel();
		}
		m_ShimmerTextView.setVisibility(View.GONE);
		FragmentTransaction transaction = getFragmentTransaction();
		m_bHasData = true;
		TcnVendIF.getInstance().LoggerDebug(TAG,"initFragment() m_fragmentSelection: " + m_fragmentSelection);
		if (m_fragmentSelection != null) {
			transaction.show(m_fragmentSelection).commit();
		}
	}

	// 轮播广告文字的下一行，并在 10 秒后再次触发
	private void switchText(int position) {
		if (m_TextSwitcher == null) {
			return;
		}
		String advertText = TcnShareUseData.getInstance().getAdvertText();
		String[] split = null;
		int index = position;
		int m_size;
		// Null or empty text leaves the switcher unchanged but still reschedules, with size 0 and
		// the incoming position.
		if (!TextUtils.isEmpty(advertText)) {
			advertText = advertText.trim();
			// Text is trimmed first, so leading or trailing newlines add no empty lines. Text
			// without a newline is shown whole, with index 0 and size 1.
			if (advertText.contains("\n")) {
				split = advertText.split("\n");
			}
			if (split != null && split.length > 0) {
				m_size = split.length;
				// Wraps after the last line. Example with "A\nB\nC": position -1 gives index 0
				// ("A"), 0 gives 1, 1 gives 2, and 2 wraps back to 0.
				if (position >= (split.length - 1)) {
					index = 0;
				} else {
					index = (position + 1);
				}
				m_TextSwitcher.setText(split[index]);
			} else {
				m_TextSwitcher.setText(advertText);
				index = 0;
				m_size = 1;
			}
		} else {
			m_size = 0;
		}

		// Queues event 706 again after 10000 ms with the index just shown, and case 706 feeds that
		// value back into switchText as the next position.
		TcnVendIF.getInstance().sendMsgToUIDelay(
				706, index, m_size, -1, 10000,
				null);
	}

	/**
	 * Closes the out dialog first. For data type DATA_TYPE[0], success only closes any showing pay
	 * dialog and returns; other types go to the base class with null event info. Event 16 uses
	 * this when face pay is not active.
	 */
	void shipSuccessTips() {
		if (m_OutDialog != null) {
			m_OutDialog.dismiss();
		}
		if (TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
		    if (null != m_DialogPay) {
			    if (m_DialogPay.isShowing()) {
			    	TcnVendIF.getInstance().LoggerDebug(TAG,"-- m_DialogPay.isShowing() --");
				    m_DialogPay.dismiss();
			    }
		    }

		    if (mDialogPayCar10Inch != null) {
			    if (mDialogPayCar10Inch.isShowing()) {
			    	TcnVendIF.getInstance().LoggerDebug(TAG,"-- m_payWmShoppingCart.isShowing() --");
				    mDialogPayCar10Inch.dismiss();
			    }
		    }
			return;
		}
		super.shipSuccessTips(null);
	}

	/**
	 * With face pay and event info, shows a result built from AliFacePayControl.httpReund with
	 * true and three event parameters, then returns without the loading dialog. Otherwise, only
	 * SCREEN_INCH[1] screens get the success dialog.
	 */
	protected void shipSuccessTips(VendEventInfo batchInfo) {
		if (m_OutDialog != null) {
			m_OutDialog.dismiss();
		}
		if (isAliOpanFace && batchInfo != null) {
			showResult(3, "", 8, AliFacePayControl.getInstall().httpReund(true,batchInfo.GetlParam1(),batchInfo.GetlParam5(),batchInfo.GetlParam7()));
			return;
		}
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			// The previous loading dialog is cancelled and dismissed before a new one replaces it,
			// so only one is on screen.
			if (m_loadingDialog9s10Inch != null) {
				m_loadingDialog9s10Inch.cancel();
			}
			if (m_loadingDialog9s10Inch != null) {
				m_loadingDialog9s10Inch.cancel();
				m_loadingDialog9s10Inch.dismiss();
			}
			m_loadingDialog9s10Inch = new LoadingDialog9s10Inch(mActivity,
					m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			m_loadingDialog9s10Inch.show();
		}
	}

	/**
	 * On face pay, the result comes from httpReund with false; batchInfo is read without a null
	 * check, so it must be present on that path. Otherwise the out dialog is cancelled and the
	 * loading dialog is replaced with one showing the failure text and the contact-merchant line.
	 */
	protected void shipFail(VendEventInfo batchInfo) {
		if (m_OutDialog != null) {
			m_OutDialog.dismiss();
		}
		if (isAliOpanFace) {
			showResult(4, "", 8, AliFacePayControl.getInstall().httpReund(false, batchInfo.GetlParam1(),batchInfo.GetlParam5(),batchInfo.GetlParam7()));
			return;
		}
		if (m_OutDialog != null) {
			m_OutDialog.cancel();
		}
		if (m_loadingDialog9s10Inch != null) {
			m_loadingDialog9s10Inch.cancel();
			m_loadingDialog9s10Inch.dismiss();
		}
		m_loadingDialog9s10Inch = new LoadingDialog9s10Inch(m_MainActivity,
				m_MainActivity.getString(R.string.ui_base_notify_shipment_fail), m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
		m_loadingDialog9s10Inch.show();
	}

	/**
	 * Marks the shop button as selected and recolours its text; called from m_handler case 1. A
	 * missing button is ignored.
	 */
	private void selectButtonShop() {
		if (m_ButtonShopp == null) {
			return;
		}
		m_ButtonShopp.setSelected(true);
		m_ButtonShopp.setTextColor(m_MainActivity.getResources().getColor(R.color.ui_base_layout1));
	}

	// 售货事件监听器
	private VendListener m_vendListener = new VendListener();

	/**
	 * Dispatches each vending event on m_iEventID. Any ID not listed goes to addLister in the
	 * default branch. Several IDs end in an empty break so they never reach addLister.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {

			Log.d("VendListener", "VendEvent: " + cEventInfo.toString());
			switch (cEventInfo.m_iEventID) {
			case 9: {
				break;
			}
			case 10: {
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
				break;
			}
			// Events 36 and 260 both rewrite the text advert from settings.
			case 36: {
				initTextAd();
				break;
			}
			case 37: {
				TcnVendIF.getInstance().LoggerDebug(TAG,
						"SHOW_OR_HIDE_AD_MEDIA cEventInfo.m_lParam1: "
								+ cEventInfo.m_lParam1);
				// m_lParam1 of 1 shows the screen advert; any other value hides it.
				if (cEventInfo.m_lParam1 == 1) {
					showMediaAdScreen();
				} else {
					hideMediaAdScreen();
				}
				break;
			}
			case 98: {
				TcnUtilityUI.getToastAndShow(
						m_MainActivity,m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4 + "\n" + m_MainActivity.getString(R.string.ui_base_notify_card_refund_success), 1);
				break;
			}
			case 99: {
				TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
				break;
			}
			// Stores the coil count from m_lParam1 and builds the goods fragment once per resume.
			// Later event 1s are ignored while m_bHasData is true, and a count of 0 still builds
			// the fragment.
			case 1: {
				TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: "+ cEventInfo.m_lParam1+" m_bHasData: "+m_bHasData);
				m_listData_count = cEventInfo.m_lParam1;
				//查询回来有商品
				if (!m_bHasData) {
					initFragment();
				}
				break;
			}
			case 14: {
				setBalance();
				break;
			}
			// Closes the face-pay and car pay dialogs and empties the cart list dialog, each time
			// clearing UICommon's can-refund flag. It then shows the out dialog numbered with
			// m_lParam1, empties the shared cart and hides the badge.
			case 15: {
				if (m_DialogPay != null && m_DialogPay.isShowing()) {
					m_DialogPay.cancel();
					UICommon.getInstance().setCanRefund(false);
					m_DialogPay.dismiss();
				}
				if (mDialogPayCar10Inch != null) {
					UICommon.getInstance().setCanRefund(false);
					mDialogPayCar10Inch.dismiss();
				}
				if (shoppingCarGoodsListDialog != null) {
					UICommon.getInstance().setCanRefund(false);
					shoppingCarGoodsListDialog.cleanCar();
					shoppingCarGoodsListDialog.dismiss();
				}
				// A non-empty m_lParam4 becomes the dialog text and the dialog's data is cleared;
				// otherwise the standard shipping text is used.
				if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(mActivity,
								String.valueOf(cEventInfo.m_lParam1), cEventInfo.m_lParam4);
					} else {
						m_OutDialog.setText(cEventInfo.m_lParam4);
					}
					m_OutDialog.cleanData();
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--正在出货-- ");
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(mActivity,
								String.valueOf(cEventInfo.m_lParam1),
								m_MainActivity.getString(R.string.ui_base_notify_shipping));
					} else {
						m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
					}
				}
				m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam1));
				m_OutDialog.show();
				dismissGoodsCar();
				if (shopping_shu_text != null) {
					shopping_shu_text.setVisibility(View.GONE);
				}
				break;
			}
			// Closes the out dialog, then routes success: face pay goes to
			// shipSuccessTips(VendEventInfo) with this event, and any other payment goes to the
			// no-argument version.
			case 16: {
				if (m_OutDialog != null) {
					m_OutDialog.cancel();
					m_OutDialog.dismiss();
				}
				if (isAliOpanFace) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "--刷脸--");
					shipSuccessTips(cEventInfo);
					break;
				}
				shipSuccessTips();
				break;
			}
			case 17: {
				shipFail(cEventInfo);
				break;
			}
			case 18: {
				TcnUtilityUI.getToast(m_MainActivity,
						m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
								+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
				break;
			}
			// The chosen slot from m_lParam1 goes to shokeyBoardPay, which closes dialogs and asks
			// for that slot.
			case 19: {
				int slotNo = cEventInfo.m_lParam1;
				TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + slotNo);
				shokeyBoardPay(slotNo);
				break;
			}
			case 20: {
				TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_invalid_slot),TcnVendIF.getInstance().getToastTestSize());
				dismissAllDialog();
				break;
			}
			// m_lParam1 above 0 names the aisle in the toast; for example 7 gives the aisle label,
			// 7, then the sold-out text. 0 or less shows only the sold-out text. The dialogs are
			// closed in both cases.
			case 21: {// 缺货
				if (cEventInfo.m_lParam1 > 0) {
					TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_aisle_name) + cEventInfo.m_lParam1+ m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				} else {
					TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_sold_out));
				}
				dismissAllDialog();
				break;
			}
			case 22: {
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coin_back));
				break;
			}
			case 23: {
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
				break;
			}
			// Listed so these IDs end here instead of reaching addLister in the default branch.
			case 24:
			case 25:
			case 27:
			case 120:
			case 280:
			case 318:
			case 319:
			case 320:
			case 337:
			case 451:
			case 462:
			case 465:
			case 2010: {
				break;
			}
			case 29:
			case 30:
			case 31:
			case 32:
			case 39: {
				break;
			}
			case 40: {
				TcnVendIF.getInstance().LoggerDebug(TAG, "SERIAL_PORT_CONFIG_ERROR");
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
			case 47: {
				dismissAllDialog();
				break;
			}
			// With the user main board, backMainMenu runs unconditionally on versions up to 22;
			// above 22 it runs only for data type DATA_TYPE[0]. Without that board, a showing
			// screen advert is hidden first and backMainMenu always runs.
			case 48: {
				if (TcnVendIF.getInstance().isUserMainBoard()) {
					if (TcnVendIF.getInstance().isVersionMoreThan22()) {
						if (TcnConstant.DATA_TYPE[0]
								.equals(TcnShareUseData.getInstance()
										.getTcnDataType())) {
							backMainMenu();
						}
					} else {
						backMainMenu();
					}
				} else {
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						hideMediaAdScreen();
					}
					backMainMenu();
				}
				break;
			}
			case 49: {
				setBalance();
				break;
			}
			case 51: {
				dismissAllDialog();
				break;
			}
			case 66: {
				setPlayVideo();
				break;
			}
			case 71: {
				setPlayImage();
				break;
			}
			case 72: {
				setPlayVideo();
				break;
			}
			case 73: {
				setBackgroundBitmap();
				break;
			}
			// m_lParam1 picks the icon family: 1 uses wifi icons, 9 uses ethernet, and 0 uses
			// signal bars; any other value leaves the icon unchanged. m_lParam2 of 1 to 4 picks
			// the level, and anything else picks level 0. m_lParam3 of 0 picks the plain icon,
			// otherwise the _b variant. Example: (1, 3, 0) shows ic_qs_wifi_full_3.
			case 74: {// 网络信号图标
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
			}
			case 75: {
				if (m_DialogHelp != null) {
					m_DialogHelp.refsh();
				}
				break;
			}
			case 77: {
				if (m_main_time != null) {
					m_main_time.setText(cEventInfo.m_lParam4);
				}
				break;
			}
			case 78:
			case 79:
			case 80: {
				setBalance();
				break;
			}
			case 81: {
				initTitleBar();
				break;
			}
			case 90: {
				backMainMenu();
				break;
			}
			// With face pay, only the out dialog is cancelled. Otherwise the three-argument
			// takeAwayGoodsMenu runs with slot 0 and no cloud slot.
			case 93: {
				if (isAliOpanFace) {
					if (m_OutDialog != null) {
						m_OutDialog.cancel();
					}
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG,"--TcnVendEventID.COMMAND_FRAME_NUMBER_3 出货-- ");
					takeAwayGoodsMenu(cEventInfo, 0, null);
				}
				break;
			}
			case 94: {
				TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_frame_number_4));
				dismissAllDialog();
				break;
			}
			case 95: {
				TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_give_change));
				break;
			}
			case 107: {
				replenishWithOnekey(cEventInfo.m_lParam1);
				break;
			}
			case 109: {
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
				break;
			}
			case 110: {
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, "",	m_MainActivity.getString(R.string.ui_base_notify_shipping));
				}
				m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
				m_OutDialog.show();
				break;
			}
			// Only records the remaining count from m_lParam3 and logs it with the slot and size.
			case 130: {
				int slotNo = cEventInfo.m_lParam1;
				int size = cEventInfo.m_lParam2;
				residueGoods = (int) cEventInfo.m_lParam3;
				TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar",
						"setShipmentHint:  resd=" + residueGoods + " sno=" + slotNo + " size:" + size);
				break;
			}
			case 150: {
				setPlayStandbyImage();
				break;
			}
			case 151: {
				setPlayStandbyVideo();
				break;
			}
			// Slot values below 1000 use the slot-fault text, and 1000 or above use the slot-error
			// text; both append the code from m_lParam2. Example: 12 gives the fault text, 1200
			// the error text.
			case 158: {// 选货错误
				if (cEventInfo.m_lParam1 < 1000) {
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
									+ cEventInfo.m_lParam2);
				} else {
					TcnUtilityUI.getToast(
									m_MainActivity,
									m_MainActivity.getString(R.string.ui_base_notify_slot_err) + cEventInfo.m_lParam1 + " " + m_MainActivity.getString(R.string.ui_base_notify_slot_code)
											+ cEventInfo.m_lParam2);
				}
				break;
			}
			case 159: {
				TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_tip_close_door));
				break;
			}
			// The USB progress events come in pairs. Start events 170, 172, 174 and 176 create the
			// progress dialog if needed. Result events 171, 173, 175 and 177 only update an
			// existing dialog, and 178 dismisses it.
			case 170: {
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(mActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
				break;
			}

			// m_lParam1 of 1 shows the success text, anything else the failure text, and then the
			// dialog is dismissed. Event 173 does the same for logs.
			case 171: {
				if (m_upProgress == null) {
					break;
				}
				if (cEventInfo.m_lParam1 == 1) {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
				} else {
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg),m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
				}
				m_upProgress.dismiss();
				break;
			}

			case 172: {
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(mActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
				break;
			}

			case 173: {
				if (m_upProgress != null) {
					if (cEventInfo.m_lParam1 == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog),m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
					}
					m_upProgress.dismiss();
				}
				break;
			}

			case 174: {
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(mActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
				break;
			}

			// Unlike 171 and 173, the dialog stays open after this result is shown.
			case 175: {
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

			case 176: {
				if (m_upProgress == null) {
					m_upProgress = new UsbProgressDialog(mActivity);
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),	m_MainActivity.getString(R.string.ui_base_usb_config_alter_start)
								+ cEventInfo.m_lParam1);
				break;
			}

			case 177: {
				if (m_upProgress == null) {
					break;
				}
				m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter),	m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
				break;
			}

			case 178: {
				if (m_upProgress != null) {
					m_upProgress.dismiss();
				}
				break;
			}
			// Event 190 is also what this class sends itself to show prompts such as the
			// empty-cart message.
			case 190: {
				TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, 0).show();
				break;
			}
			case 191: {
				if (m_main_temperature != null) {
					m_main_temperature.setText(cEventInfo.m_lParam4);
				}
				break;
			}
			case 251: {
				m_MainActivity.finish();
				break;
			}
			// Shows the communicate-and-wait text in the out dialog with a show time of 20; event
			// 258 dismisses it.
			case 257: {
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, "",	m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				}
				m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
				m_OutDialog.setShowTime(20);
				m_OutDialog.show();
				break;
			}
			case 258: {
				if (m_OutDialog != null) {
					m_OutDialog.dismiss();
				}
				break;
			}
			case 260: {
				initTextAd();
				break;
			}
			case 265: {
				if (m_DialogSetDeviceInfo != null) {
					m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
				}
				break;
			}
			case 270: {
				TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
				break;
			}
			// Events 310 and 311 refresh the balance and toast m_lParam4 followed by the unit
			// price string.
			case 310: {
				setBalance();
				TcnUtilityUI.getToast(m_MainActivity,
						cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				break;
			}
			case 311: {
				setBalance();
				TcnUtilityUI.getToast(m_MainActivity,
						cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(), TcnVendIF.getInstance().getToastTestSize());
				break;
			}
			case 312: {
				setBalance();
				break;
			}
			// m_lParam1 of -1 toasts the coin-back notice. 0 toasts m_lParam4, or the coin-back
			// success text when m_lParam4 is empty. Other values show nothing. Event 314 follows
			// the same rules.
			case 313: {// 纸币
				if (cEventInfo.m_lParam1 == -1) {
					TcnUtilityUI.getToast(m_MainActivity,
							m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				} else if (cEventInfo.m_lParam1 == 0) {
					if (cEventInfo.m_lParam4 != null	&& cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity,cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					} else {
						TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				break;
			}
			case 314: {// 硬币找币
				if (cEventInfo.m_lParam1 == -1) {
					TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_coin_back), TcnVendIF.getInstance().getToastTestSize());
				} else if (cEventInfo.m_lParam1 == 0) {
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity,cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					} else {
						TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.ui_base_notify_coinback_success), TcnVendIF.getInstance().getToastTestSize());
					}
				}
				break;
			}
			// m_lParam1 selects the handling; type 3 and types not listed do nothing.
			case 380: {

				int showLoadingType = cEventInfo.m_lParam1;

				if (showLoadingType == 3) {

				}
				else if (showLoadingType == 1){
					// A nonzero m_lParam2 of 80 or 85, or empty text, leaves the switch at once,
					// so the loading dialog timer below is not shortened. Otherwise the text is
					// toasted. Only after that is a showing loading dialog cut to a show time of
					// 2.
					if (cEventInfo.m_lParam2 != 0) {
						if (cEventInfo.m_lParam2 == 80 || cEventInfo.m_lParam2 == 85) {
							break;
						}
						if (TextUtils.isEmpty(cEventInfo.m_lParam4)) {
							break;
						}
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}

					if (m_LoadingDialog != null	&& m_LoadingDialog.isShowing()) {
						m_LoadingDialog.setShowTime(2);
					}

				} else if (showLoadingType == 8) {
					// Shows m_lParam4 with a countdown of m_lParam3 and the heating-remaining
					// label. It then tries to show the screen advert, which showMediaAdScreen
					// skips while a pay, keyboard or help dialog is open.
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity,	"", cEventInfo.m_lParam4);

					}
					m_OutDialog.setText(cEventInfo.m_lParam4);
					m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
					m_OutDialog.show();

					showMediaAdScreen();
				} else if (showLoadingType == 7) {
					// The heating text is shown only when the out dialog already exists and is
					// hidden.
					if (m_OutDialog != null) {
						if (!m_OutDialog.isShowing()) {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
							m_OutDialog.show();
						}
					}

				} else if (showLoadingType == 9) {
					// Clears the countdown and shows m_lParam4 in an existing out dialog.
					if (m_OutDialog != null) {
						m_OutDialog.setSyTime(0, "");
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.show();
					}

				}

				break;
			}
			case 400: {

				// Events 400 and 401 reuse an existing loading dialog only; neither creates one.
				// Each shows m_lParam4 as the title for 60, with empty load text for 400 and the
				// shipment-failure text for 401.
				if (m_LoadingDialog != null) {
					m_LoadingDialog.setLoadText("");
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}

				break;
			}

			case 401: {

				if (m_LoadingDialog != null) {
					m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
					m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
					m_LoadingDialog.setShowTime(60);
					m_LoadingDialog.show();
				}

				break;
			}
			case 433: {

				// m_lParam1 of -1 cancels the loading dialog and shows the out dialog numbered
				// m_lParam2 with text m_lParam4 for 10. Any other value cancels the out dialog and
				// shows the loading dialog with text m_lParam4 and title m_lParam2 for 2.
				int showLoadingType = cEventInfo.m_lParam1;

				if (showLoadingType == -1) {
					if (m_LoadingDialog != null) {
						m_LoadingDialog.cancel();
					}
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity,
								String.valueOf(cEventInfo.m_lParam2),
								cEventInfo.m_lParam4);
					} else {
						m_OutDialog.setText(cEventInfo.m_lParam4);
					}
					m_OutDialog
							.setNumber(String.valueOf(cEventInfo.m_lParam2));
					m_OutDialog.setShowTime(10);
					m_OutDialog.show();
				} else if (showLoadingType == 1) {
					if (m_OutDialog != null) {
						m_OutDialog.cancel();
					}
					if (m_LoadingDialog == null) {
						m_LoadingDialog = new LoadingDialog(m_MainActivity,
								cEventInfo.m_lParam4,
								String.valueOf(cEventInfo.m_lParam2));
					} else {
						m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
						m_LoadingDialog.setTitle(String
								.valueOf(cEventInfo.m_lParam2));
					}
					m_LoadingDialog.setShowTime(2);
					m_LoadingDialog.show();
				} else {
					if (m_OutDialog != null) {
						m_OutDialog.cancel();
					}
					if (m_LoadingDialog == null) {
						m_LoadingDialog = new LoadingDialog(m_MainActivity,
								cEventInfo.m_lParam4,
								String.valueOf(cEventInfo.m_lParam2));
					} else {
						m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
						m_LoadingDialog.setTitle(String
								.valueOf(cEventInfo.m_lParam2));
					}
					m_LoadingDialog.setShowTime(2);
					m_LoadingDialog.show();
				}
				break;
			}
			case 450: {// 机器状态变动
				String notifyStr = cEventInfo.m_lParam4;
				if (notifyStr != null && notifyStr.length() > 0) {
					TcnUtilityUI.getToast(m_MainActivity, notifyStr, TcnVendIF.getInstance().getToastTestSize());
				}
				break;
			}
			case 461: {
				TcnUtilityUI.getToastAndShow(m_MainActivity,
						m_MainActivity.getString(R.string.ui_base_card_consuming),
						1);
				break;
			}
			case 463: {
				TcnUtilityUI.getToastAndShow(m_MainActivity,
						m_MainActivity.getString(R.string.ui_base_ui_balance)
								+ cEventInfo.m_lParam4, 1);
				break;
			}
			case 464: {
				backMainMenu();
				break;
			}
			case 470: {
				break;
			}
			case 600: {
				TcnUtilityUI
						.getToast(m_MainActivity,
								m_MainActivity.getString(R.string.app_tip_select_sure));
				UICommon.getInstance().reqPermission(m_MainActivity,
						cEventInfo.m_lParam4);
				break;
			}
			case 701: {
				showCar(cEventInfo.m_lParam1);
				break;
			}
			case 702: {
				setCarnum(cEventInfo.m_lParam2);
				break;
			}
			case 704: {
				TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
				try {
					TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType());
				} catch (Exception e) {
					TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
				}
				break;
			}
			case 705: {
				dismissGoodsCar();
				break;
			}
			case 706: {
				switchText(cEventInfo.m_lParam1);
				break;
			}
			case 707: {
				setBitmapRight();
				break;
			}
			case 708: {
				if (m_DialogPay != null) {
					m_DialogPay.setBitmapPay();
				}
				break;
			}
			case 709: {
				setBitmapGouwu();
				break;
			}
			// The keyboard events are forwarded to the keyboard dialog and the verify fragment,
			// whichever exist. 725 and 736 clear input, 726 and 735 add m_lParam4, 727 cancels,
			// 728 confirms, and 737 sets the output text.
			case 725:
			case 736: {
				if (m_DialogVerify != null) {
					m_DialogVerify.clearAll();
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.clearAll();
				}
				break;
			}
			case 726:
			case 735: {
				if (m_DialogVerify != null) {
					m_DialogVerify.input(cEventInfo.m_lParam4);
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.input(cEventInfo.m_lParam4);
				}
				break;
			}
			case 727: {
				if (m_DialogVerify != null) {
					m_DialogVerify.cancel();
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.cancel();
				}
				break;
			}
			case 728: {
				TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
				if (m_DialogVerify != null) {
					m_DialogVerify.enterSure();
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.enterSure();
				}

				break;
			}
			case 729: {
				m_MainActivity.finish();
				break;
			}
			case 737: {
				if (m_DialogVerify != null) {
					m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				if (m_fragmentVerify != null) {
					m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
				}
				break;
			}
			case 800: {
				refresh();
				break;
			}
			case 1340: {
				if (TcnShareUseData.getInstance().getYsBoardType() == 2560) {
					TcnShareUseData.getInstance().getShopUIType();
				}
				break;
			}
			// While the screen advert is showing, the advert is hidden only when reqBodyCheckSpeak
			// returns true for m_lParam1.
			case 1402: {
				if (UICommon.getInstance().isScreenAdvertShowing()) {
					if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
						hideMediaAd();
					}
				}
				break;
			}
			case 1403: {
				// No break follows, so after possibly hiding the advert, handling continues into
				// case 455 with the same event.
				if (UICommon.getInstance().isScreenAdvertShowing()) {
					if (cEventInfo.m_lParam4.equals("1")) {
						hideMediaAd();
					}
				}
			}
			// 继续执行 455 的处理
			case 455: {
				// resultUid 0 adds the slot to the goods fragment through showCar. Any other uid
				// skips result codes 80 and 85 and empty cloudSlotNo text. Otherwise it toasts the
				// text and also posts event 190 with the same text, which case 190 shows as
				// another toast.
				int slotNo = cEventInfo.m_lParam1;
				int resultUid = cEventInfo.m_lParam2;
				long resultCode = cEventInfo.m_lParam3;
				String cloudSlotNo = cEventInfo.m_lParam4;
				if (resultUid == 0) {
					showCar(slotNo);
				} else {
					if (resultCode == 80 || resultCode == 85) {
						break;
					}
					if (TextUtils.isEmpty(cloudSlotNo)) {
						break;
					}
					TcnUtilityUI.getToast(m_MainActivity, cloudSlotNo);
					TcnVendIF.getInstance().sendMsgToUI(190,-1, -1, cloudSlotNo);
				}
				break;
			}
			// Every ID without its own case is passed on to addLister.
			default: {
				addLister(cEventInfo);
				break;
			}
			}
		}
	}

	/**
	 * Second handler, separate from mHandler. Case 8 re-checks the coil data and queues case 1,
	 * and case 1 shows either the goods or the keyboard fragment.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8: {
				//货道数据
				m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();
				TcnVendIF.getInstance().LoggerDebug(TAG, "ALIVE_COIL_GOODS_SEARCH m_listData_count: " + m_listData_count);
				// Removing pending what-1 messages before sending keeps at most one queued, so
				// repeated coil searches show the fragment once.
				if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0	&& !TcnVendIF.getInstance().getAliveCoil().isEmpty()) {
					m_handler.removeMessages(1);
					m_handler.sendEmptyMessage(1);
				}
				
				break;
			}
			case 1: {
				TcnVendIF.getInstance().LoggerDebug(TAG, "handleMessage ......有货道信息..  m_listData_count: " + m_listData_count);
				// Hides the advert first, which also restarts the goods fragment's scroll timer
				// when screen protect is off.
				hideMediaAd();
				if (m_Shimmer != null && m_Shimmer.isAnimating()) {
					m_Shimmer.cancel();
				}
				if (m_ShimmerTextView != null) {
					m_ShimmerTextView.setVisibility(View.GONE);
				}
				selectButtonShop();
				FragmentTransaction m_transaction = getFragmentTransaction();
				m_bHasData = true;
				// 有数据
				if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || !TcnShareUseData.getInstance().isShowShopping()) {
					// Keyboard mode is used on SCREEN_INCH[1] screens or when shopping is hidden.
					// Outside the CN country locale, the goods layout is also hidden before the
					// verify fragment is shown.
					if (!m_MainActivity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
						if (m_GoodsLayout != null) {
							m_GoodsLayout.setVisibility(View.GONE);
						}
					}
					selectKeyboard();
					if (m_fragmentVerify != null) {
						m_transaction.show(m_fragmentVerify).commit();
					}
				} else {
					if (m_fragmentSelection != null) {
						m_transaction.show(m_fragmentSelection).commit();
					}
				}
				break;
			}

			default:
				break;
			}
		}
	};
}
