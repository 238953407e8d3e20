/*
 * Runs the main vending screen for one machine layout. It inflates the layout, binds the
 * title-bar, advert and keypad views, and then reacts to numbered vend events that TcnVendIF
 * delivers to VendListener. Each event id leads to a toast, a dialog update (shipping, loading,
 * USB progress, payment), a balance or stock refresh, or a switch between the goods area and the
 * standby advert. One instance is shared through getInstance. Its dialogs and fragments are held
 * in fields, created on first use, reused across events and torn down in onDestroy. The vend
 * listener is registered in initCreatView and onResume and removed in onPause and onDestroy.
 */
package com.tallanor.vending.shopping;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ViewSwitcher;

import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.dialog.CardOutDialog;
import com.tallanor.vending.pay.DialogPay;
import com.tallanor.vending.dialog.faceResult.ResultAliDialog;
import com.tallanor.vending.help.DialogHelp;
import com.tallanor.vending.keyboard.DialogVerify;
import com.tallanor.vending.keyboard.FragmentVerify;
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;
import com.tallanor.vending.shimmer.Shimmer;
import com.tallanor.vending.shimmer.ShimmerTextView;
import com.tallanor.vending.shopcar.CommualCarData;

import java.math.BigDecimal;

/**
 * Extends ShopUIBase, which supplies the inherited view, dialog and fragment fields used
 * throughout (m_DialogPay, m_OutDialog, m_LoadingDialog, m_fragmentVerify and others) and the
 * hooks overridden here.
 */
public class ShopUITypeHBDJ extends ShopUIBase {
	private final static String TAG = "ShopUITypeShopCarGoods";

	/**
	 * Created on first use by getInstance; the screen is a single shared object rather than one
	 * per activity.
	 */
	private static ShopUITypeHBDJ m_Instance = null;
	private FrameLayout m_goods_frame = null;
	private TextSwitcher m_TextSwitcher = null;

	public long m_lCurrentShipShowTime = -1;
	private FragmentSelectionShopcarV2 m_fragmentSelection;

	/**
	 * One-shot request flag. Event 704 sets it just before calling showDialogPay, which clears it,
	 * so each request opens the payment dialog at most once.
	 */
	private boolean iskeyBoarPay = false;

	/**
	 * These listener objects are built once per instance. The same reference therefore reaches
	 * registerListener and unregisterListener, and the same dismiss and show listeners are
	 * attached to every dialog.
	 */
	private ButtonClickListener m_ClickListener = new ButtonClickListener();
	private PayDismissListener m_DismissListener = new PayDismissListener();
	private PayShowListener m_ShowListener = new PayShowListener();
	private VendListener m_vendListener = new VendListener();

	/**
	 * Synchronized so that two concurrent first calls cannot create two instances; every later
	 * call returns the stored one.
	 */
	public static synchronized ShopUITypeHBDJ getInstance() {
		if (m_Instance == null) {
			m_Instance = new ShopUITypeHBDJ();
		}
		return m_Instance;
	}

	// 主界面布局
	private ImageView qrCode;
	private TextView stockTv;
	private VendEventInfo netWorkState;
	/**
	 * Set from the third parameter of event 130, cast to int.
	 */
	private int residueGoods;//当前货道剩余商品量
	private CardOutDialog mCardOutDialog;

	/**
	 * Must run before the other view methods, because it binds the view fields they null-check. It
	 * ends by registering the vend listener, so events start arriving only after the layout
	 * exists.
	 */
	@Override
	void initCreatView(final MainAct mainAct) {
		// 设置主布局
		mainAct.setContentView(R.layout.app_goods_layout_shop_hbdj);

		TcnVendIF.getInstance().hideSystemBar();
		// 标题栏
		qrCode = mainAct.findViewById(R.id.qrCode);
		TextView pay_tips = mainAct.findViewById(R.id.pay_tips);
		if (pay_tips != null) {
			pay_tips.setText(TcnShareUseData.getInstance().getPayTips());
		}
		// Encodes the IC card tips text from shared settings as a 400 by 400 QR image. A change to
		// that text appears only after this method runs again.
		Bitmap qrcode = QrCode.createQRImage(TcnShareUseData.getInstance().getICCardTips(), 400, 400, null);
		qrCode.setImageBitmap(qrcode);
		m_main_machine_id = (TextView) mainAct.findViewById(R.id.title_bar_machine_id);// 机器编号ID
		m_main_balance = (TextView) mainAct.findViewById(R.id.title_bar_balance);// 余额
		m_main_temperature = (TextView) mainAct.findViewById(R.id.title_bar_temperature);// 温度
		m_main_time = (TextView) mainAct.findViewById(R.id.title_bar_time);// 时间
		main_signal = (ImageView) mainAct.findViewById(R.id.title_bar_signal);// 信号
		stockTv = (TextView) mainAct.findViewById(R.id.stock);//当前货道库存


		// Runs after the title-bar views and stockTv are bound, because the override below writes
		// the stock count into stockTv.
		initTitleBar();
		// 点击机器编号
		m_main_machine_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the machine id posts message 205 to the communication controller with no
				// parameters.
				AppToComControl.getInstance().sendMessage(205, -1, -1, null);
			}
		});
		// 主页面广告-视频播放Surface
		m_surface_advert_video = (SurfaceView) mainAct.findViewById(R.id.advert_video);
		// Each surface is handed to UICommon for advert playback. onDestroy removes the matching
		// callbacks before it nulls these fields.
		UICommon.getInstance().setSurfaceViewAdvertVideo(m_surface_advert_video);
		m_surface_advert_image = (SurfaceView) mainAct.findViewById(R.id.advert_image);
		UICommon.getInstance().setSurfaceViewAdvertImage(m_surface_advert_image);
		m_surface_standby_video = (SurfaceView) mainAct.findViewById(R.id.advert_video_standby);
		UICommon.getInstance().setSurfaceViewStandbyVideo(m_surface_standby_video);
		m_surface_standby_image = (SurfaceView) mainAct.findViewById(R.id.advert_image_standby);
		UICommon.getInstance().setSurfaceViewStandbyImage(m_surface_standby_image);
		main_advert_right = (TcnImageView) mainAct.findViewById(R.id.main_advert_right);

		// 页面主内容
		m_GoodsLayout = (RelativeLayout) mainAct.findViewById(R.id.goods_frame_layout);
		m_goods_frame = (FrameLayout) mainAct.findViewById(R.id.goods_frame);

		// 底部
		m_function_bar_layout = (LinearLayout) mainAct.findViewById(R.id.main_function_bar_layout);

		// 键盘按钮
		m_ButtonKeyboard = (Button) mainAct.findViewById(R.id.function_bar_btn_keyboard);
		// The buttons are optional in the layout; a failed lookup leaves the button without a
		// listener instead of throwing.
		if (m_ButtonKeyboard != null)
			m_ButtonKeyboard.setOnClickListener(m_ClickListener);

		// 帮助
		m_ButtonHelp = (Button) mainAct.findViewById(R.id.function_bar_btn_help);
		if (m_ButtonHelp != null)
			m_ButtonHelp.setOnClickListener(m_ClickListener);

		// 商品列表页面数据读取状态
		m_ShimmerTextView = (ShimmerTextView) mainAct.findViewById(R.id.goods_shimmer_tv_loading);
		if (m_ShimmerTextView != null) {
			// Animates the loading text in 3000 ms cycles until initFragment or onPause cancels
			// it.
			m_Shimmer = new Shimmer();
			m_Shimmer.setDuration(3000);
			m_Shimmer.start(m_ShimmerTextView);
		}

		m_TextSwitcher = mainAct.findViewById(R.id.main_text_switcher);
		if (m_TextSwitcher != null) {
			// The factory builds each TextView the switcher rotates through, so the size, red
			// colour and centring apply to every advert line that switchText shows.
			m_TextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
				public View makeView() {
					TextView view = new TextView(mainAct);
					view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UICommon.getInstance().getTextSizeTextSwitcher());
					view.setTextColor(Color.RED);
					view.setGravity(Gravity.CENTER);
					return view;
				}
			});
		}
		TcnVendIF.getInstance().registerListener(m_vendListener);

	};

	@Override
	public void onResume() {
		super.onResume();
		showQuickSetupGuide();
		// Registered again because onPause unregisters it; otherwise a screen resumed from the
		// background would receive no events.
		TcnVendIF.getInstance().registerListener(m_vendListener);
		// Marks goods data as not yet loaded; initFragment sets it back to true.
		m_bHasData = false;
		initView();
		// 获取货道数据
		m_listData_count = TcnVendIF.getInstance().getAliveCoilCount();

		if (TcnVendIF.getInstance().getAliveCoil() != null && m_listData_count > 0) {
			TcnVendIF.getInstance().getAliveCoil().isEmpty();
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(1);
		if (coilInfo != null) {
			stockTv.setText("当前库存:"+coilInfo.getExtant_quantity());
		}
	}

	// 显示开机页面的数据
	protected void initView() {
		if (m_TextSurfaceView != null && m_function_bar_layout != null) {
			// 键盘按钮文本设置
			m_ButtonKeyboard.setText(TcnShareUseData.getInstance().getKeyBoardText());
			m_TextSurfaceView.setVisibility(View.VISIBLE);
			// 是否隐藏购物功能
			if(!TcnShareUseData.getInstance().isShowShopping()){
				m_function_bar_layout.setVisibility(View.GONE);
			}
		}
	}

	// 设置右侧显示广告图片
	private void setBitmapRight() {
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

	// 返回选货页面
	private void backMainMenu() {
		// 更新余额
		setBalance();
		m_fragmentManager = m_MainActivity.getFragmentManager();
		m_fragmentManager.beginTransaction();
		// 删除所有弹框
		if (m_OutDialog != null)
			m_OutDialog.dismiss();
		if (m_LoadingDialog != null) {
			m_LoadingDialog.dismiss();
		}
		// 支付成功界面弹框
		if (m_shopSuccessDialog != null) {
			m_shopSuccessDialog.dismiss();
		}
	}

	// 余额更新
	private void setBalance() {
		if (m_main_balance != null) {
			String balance = TcnVendIF.getInstance().getBalance();
			if(TextUtils.isEmpty(balance)){
				return ;
			}
			BigDecimal bigDecimal = new BigDecimal(balance);
			if (balance != null && balance.length() > 0 && bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
				m_main_balance.setVisibility(View.VISIBLE);
				m_main_balance.setText(m_MainActivity.getString(R.string.ui_base_ui_balance) +TcnVendIF.getInstance().getBalance());
			} else {
				m_main_balance.setVisibility(View.GONE);
			}
		}
	}

	// 显示取货界面
	private void takeAwayGoodsMenu(int iCount, String product) {
		if (m_OutDialog != null) {
			m_OutDialog.cancel();
			TcnVendIF.getInstance().LoggerDebug(TAG, "--takeAwayGoodsMenu 出货成功-- ");
		}
		if (product != null && (product.length() >= 1) && (iCount >= 1)) {
			if (m_LoadingDialog == null)
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), product);
			else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(product);
			}
		} else {
			if (m_LoadingDialog == null)
				m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_success), m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			else {
				m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_success));
				m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_receive_goods));
			}
		}
		m_LoadingDialog.setShowTime(6);
		m_LoadingDialog.show();
	}

	@Override
	protected void setBitmapGouwu() {  }

	// 设置背景
	public void setBackgroundBitmap() {
		Bitmap bitmap = TcnVendIF.getInstance().getBackgroundBitmap();
		if (bitmap != null) {
			m_GoodsLayout.setBackground(new BitmapDrawable(bitmap));
		}
	}

	// 选择键盘模式
	private void selectKeyboard() {
		if (m_ButtonKeyboard == null)
			return;
		m_ButtonKeyboard.setSelected(true);
		m_ButtonKeyboard.setTextColor(m_MainActivity.getResources().getColor(R.color.app_layout1));
	}

	// 清除Fragment
	private void removeFragment() {
		if (m_fragmentManager != null) {
			FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
			if (fragmentTransaction != null) {
				if (m_fragmentSelection != null) {
					fragmentTransaction.remove(m_fragmentSelection);
				}
				if (m_fragmentVerify != null) {
					fragmentTransaction.remove(m_fragmentVerify);
				}
				fragmentTransaction.commit();
			}
		}
	}

	// 获取Fragment
	private FragmentTransaction getFragmentTransaction() {
		m_fragmentManager = m_MainActivity.getFragmentManager();
		// 添加 选货Fragment
		FragmentTransaction fragmentTransaction = m_fragmentManager.beginTransaction();
		if (m_fragmentSelection == null) {
			m_fragmentSelection = new FragmentSelectionShopcarV2();
			fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
		} else {
			if (!m_fragmentSelection.isAdded()) {
				fragmentTransaction.remove(m_fragmentSelection);
				m_fragmentSelection = new FragmentSelectionShopcarV2();
				fragmentTransaction.add(m_goods_frame.getId(), m_fragmentSelection);
			}
		}
		return fragmentTransaction;
	}

	// 显示机器错误
	private void DisplayError(int iResId) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(m_MainActivity);
		dialog.setTitle(m_MainActivity.getString(R.string.app_title_prompt));
		dialog.setMessage(iResId);
		dialog.setPositiveButton(m_MainActivity.getText(R.string.app_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppToComControl.getInstance().sendMessage(206, -1, -1, null);
			}
		});
		AlertDialog alert = dialog.create();
		alert.show();
	}

	// 清除所有弹框
	private void dismissAllDialog() {
		if (m_MainActivity.isFinishing()) {
			return;
		}
		UICommon.getInstance().setShipSuccessed(false);
		if (m_DialogHelp != null)
			m_DialogHelp.dismiss();
		if (m_DialogVerify != null)
			m_DialogVerify.dismiss();
		if (m_DialogPay != null) {
			m_DialogPay.dismiss();
		}
	}

	// 显示付款码
	private void showDialogPay() {

		if (!TcnShareUseData.getInstance().isShowShopping()) {
			return;
		}
		if (m_MainActivity.isFinishing()) {
			return;
		}
		if (m_DialogHelp != null)
			m_DialogHelp.dismiss();
		if (m_DialogVerify != null)
			m_DialogVerify.dismiss();
		if (iskeyBoarPay) {
			// Cleared before anything is shown, so a second call without a fresh 704 event opens
			// nothing.
			iskeyBoarPay = false;

			if (m_DialogPay != null) {
				if (!m_DialogPay.isShowing()) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "!m_DialogPay.isShowing()");
					m_DialogPay.show();
				}
			} else if (m_DialogPay == null) {
				if (isAliOpanFace) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay isAliOpanFace ");

					m_DialogPay = new DialogPayAliFaceSign(m_MainActivity);
					m_DialogPay.setOnDismissListener(m_DismissListener);
					m_DialogPay.setOnShowListener(m_ShowListener);
					m_DialogPay.show();
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "showDialogPay DialogPay ");
					m_DialogPay = new DialogPay(m_MainActivity);
					m_DialogPay.setOnDismissListener(m_DismissListener);
					m_DialogPay.setOnShowListener(m_ShowListener);
					m_DialogPay.show();
				}
			}
		}

	}

	/**
	 * Switches between the goods area and the standby advert. post queues the change on the
	 * layout's message queue, so it runs on the UI thread. Hiding always stops the standby
	 * playback, calls hideScree and makes the goods frame visible again.
	 */
	protected void setStandbyAdvert(final boolean bShow) {
		// 判断是否是全屏待机广告
		if (TcnShareUseData.getInstance().isFullScreen()) {
			m_GoodsLayout.post(new Runnable() {
				@Override
				public void run() {
					if (true == bShow) {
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
					// When the standby image fills the screen, the normal advert is stopped and
					// both advert surfaces are hidden, so only the standby layer plays. The goods
					// frame is INVISIBLE, keeping its space, and the surfaces are restored on
					// hide.
					if (TcnShareUseData.getInstance().isStandbyImageFullScreen()) {
						TcnVendIF.getInstance().LoggerDebug(TAG, "setStandbyAdvert bShow: " + bShow);
						if (true == bShow) {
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
					} else {
						// All other layouts behave like full-screen mode.
						if (true == bShow) {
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

	// 设置是否显示 Advert Image 页面
	private void setPlayImage() {
		boolean bPlayImage = true;
		if (TcnShareUseData.getInstance().isFullScreen()) {
			bPlayImage = true;
		} else {
			if (TcnShareUseData.getInstance().isShowScreenProtect()) {
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
					bPlayImage = false;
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
		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayImage: " + bPlayImage);
		if (true == bPlayImage) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				// When nothing is playing, the image surface is set GONE here and then VISIBLE a
				// few lines below, so it is hidden and shown again in the same pass.
				m_surface_advert_image.setVisibility(View.GONE);
			}
			m_surface_advert_video.setVisibility(View.GONE);
			m_surface_advert_image.setVisibility(View.VISIBLE);
		}
	}

	// 设置是否显示 Advert Video 页面
	private void setPlayVideo() {
		boolean bPlayVideo = true;
		if (TcnShareUseData.getInstance().isFullScreen()) {
			bPlayVideo = true;
		} else {
			if (TcnShareUseData.getInstance().isShowScreenProtect()) {
				if (TcnShareUseData.getInstance().isStandbyImageFullScreen() && UICommon.getInstance().isScreenAdvertShowing()) {
					bPlayVideo = false;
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
		TcnVendIF.getInstance().LoggerInfo(TAG, "setPlayImage bPlayVideo: " + bPlayVideo);
		if (true == bPlayVideo) {
			if (!TcnVendIF.getInstance().isPlaying()) {
				m_surface_advert_video.setVisibility(View.GONE);
			}
			m_surface_advert_image.setVisibility(View.GONE);
			m_surface_advert_video.setVisibility(View.VISIBLE);
		}
	}

	// 显示媒体屏保
	private void showMediaAdScreen() {
		// 待机广告 -  是否使用待机图片页面的待机广告，还是界面上的待机广告
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}
		// 如果界面上已经显示，则不再显示待机广告
		if (UICommon.getInstance().isScreenAdvertShowing()) {
			return;
		}
		// 如果弹框有显示则等待一会再弹
		if ((m_DialogPay != null && m_DialogPay.isShowing()) || (m_DialogVerify != null && m_DialogVerify.isShowing())
				|| (m_DialogHelp != null && m_DialogHelp.isShowing())) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
			return;
		}
		if (m_fragmentSelection != null) {
			m_fragmentSelection.cleanCar();
		}

		setStandbyAdvert(true);
		UICommon.getInstance().setScreenAdvertShow(true);
	}

	// 隐藏媒体屏保
	private void hideMediaAdScreen() {
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdScreen");
		hideMediaAdNotRestart();

		TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
	}

	// 隐藏媒体屏保
	private void hideMediaAdNotRestart() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "hideMediaAdNotRestart");
		if (!TcnShareUseData.getInstance().isShowScreenProtect()) {
			return;
		}
		setStandbyAdvert(false);
		TcnVendIF.getInstance().reqStopShowOrHideAdMedia();
		UICommon.getInstance().setScreenAdvertShow(false);
	}

	/**
	 * Handles event 701; it only logs the selected slot number.
	 */
	private void showCar(int currentNumSelect) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "showCar slot: " + currentNumSelect);
	}

	//清空购物车
	private void dismissGoodsCar() {
		CommualCarData.getInstall().cleanData();
	}

	// 显示选货Fragment
	private void initFragment() {
		if (m_Shimmer != null && m_Shimmer.isAnimating()) {
			m_Shimmer.cancel();
		}
		m_ShimmerTextView.setVisibility(View.GONE);
		FragmentTransaction fragmentTransaction = getFragmentTransaction();
		m_bHasData = true;
		TcnVendIF.getInstance().LoggerDebug(TAG, "initFragment() m_fragmentSelection: " + m_fragmentSelection);
		if (m_fragmentSelection != null) {
			fragmentTransaction.show(m_fragmentSelection).commit();
		}
	}

	@Override
	public void onPause() {
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		removeFragment();

		// The reference is still set here even though its removal was committed, so the cart can
		// be cleared before the reference is dropped.
		if (m_fragmentSelection != null) {
			m_fragmentSelection.cleanCar();
		}

		if (m_Shimmer != null) {
			m_Shimmer.cancel();
			m_Shimmer.removeListener();
		}
		if (m_TextSurfaceView != null) {
			m_TextSurfaceView.setVisibility(View.GONE);
		}
		if (m_fragmentSelection != null) {
			m_fragmentSelection = null;
		}
		if (m_fragmentVerify != null) {
			// onDestroyView is called on the keypad fragment directly before its reference is
			// dropped.
			m_fragmentVerify.onDestroyView();
			m_fragmentVerify = null;
		}
		if (m_fragmentManager != null) {
			m_fragmentManager = null;
		}
	}

	@Override
	public void onDestroy() {
		if (m_fragmentSelection != null) {
			m_fragmentSelection.cleanCar();
		}
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// Restores the system bar that initCreatView hid.
		TcnVendIF.getInstance().showSystembar();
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

		UICommon.getInstance().removeSurfaceCallbackAdvertVideo(m_surface_advert_video);
		m_surface_advert_video = null;
		UICommon.getInstance().removeSurfaceCallbackAdvertImage(m_surface_advert_image);
		m_surface_advert_image = null;
		UICommon.getInstance().removeSurfaceCallbackStandbyVideo(m_surface_standby_video);
		m_surface_standby_video = null;
		// The standby image surface is passed to UICommon before the field is nulled a few lines
		// below; reversing that order would pass null.
		UICommon.getInstance().removeSurfaceCallbackStandbyImage(m_surface_standby_image);

		main_advert_right = null;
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


	};

	// 文本广告-轮询文本内容算法
	private void switchText(int lPos) {
		if (m_TextSwitcher != null) {
			int lsplCount = 0;
			String[] splstr = null;
			String strAd = TcnShareUseData.getInstance().getAdvertText();
			if (!TextUtils.isEmpty(strAd)) {
				// Trimming first removes leading and trailing newlines, so they do not become
				// empty lines in the rotation.
				strAd = strAd.trim();
				if (strAd.contains("\n")) {
					splstr = strAd.split("\n");
				}
				if (null != splstr && splstr.length > 0) {
					lsplCount = splstr.length;
					if (lPos >= (splstr.length - 1)) {
						lPos = 0;
					} else {
						lPos += 1;
					}
					m_TextSwitcher.setText(splstr[lPos]);
				} else {
					m_TextSwitcher.setText(strAd);
					lsplCount = 1;
					lPos = 0;
				}
			}
			// Posts event 706 after 10000 ms with the new index and line count. Event 706 calls
			// back here, so the rotation repeats every ten seconds, even while the text is empty.
			TcnVendIF.getInstance().sendMsgToUIDelay(706, lPos, lsplCount, -1, 10000L, null);
		}
	}

	/**
	 * Event 15 calls this after closing the other dialogs. A new dialog is created with number "1"
	 * and a fixed shipping text; an existing one only has its text replaced.
	 */
	private void showShippingDialog() {
		if (m_OutDialog == null) {
			m_OutDialog = new OutDialog(m_MainActivity, "1", "正在出货");
		} else {
			m_OutDialog.setText(m_MainActivity.getString(R.string.app_notify_shipping));
		}
	}

	/**
	 * Attached to the payment, keypad and help dialogs; both of these listener classes have empty
	 * callbacks.
	 */
	private class PayDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {

		}
	}

	private class PayShowListener implements DialogInterface.OnShowListener {
		@Override
		public void onShow(DialogInterface dialog) {

		}

	}

	/**
	 * Runs when a shipment starts. It sends advert media request 2, disables refunds in UICommon
	 * and closes the payment dialog. The slot in m_lParam1 supplies the number shown, and an
	 * unknown slot shows no dialog. A non-empty m_lParam4 replaces the default shipping text, and
	 * only that branch calls cleanData on the dialog.
	 */
	@Override
	protected void shipmenting(VendEventInfo ctrlInfo) {
		TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		if (m_DialogPay != null) {
			UICommon.getInstance().setCanRefund(false);
			m_DialogPay.dismiss();
		}
		Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(ctrlInfo.m_lParam1);

		if (null != coilInfo) {
			if (ctrlInfo.m_lParam4 != null && ctrlInfo.m_lParam4.length() > 0) {
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, coilInfo.getOtherParam1(), ctrlInfo.m_lParam4);
				} else {
					m_OutDialog.setText(ctrlInfo.m_lParam4);
				}
				m_OutDialog.cleanData();
			} else {
				if (m_OutDialog == null) {
					m_OutDialog = new OutDialog(m_MainActivity, coilInfo.getOtherParam1(), m_MainActivity.getString(R.string.ui_base_notify_shipping));
				} else {
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
				}

			}
			m_OutDialog.setNumber(coilInfo.getOtherParam1());
			m_OutDialog.show();
		}
	}

	/**
	 * Empties the cart and closes the payment dialog for every result type. Only type 2 opens the
	 * result dialog, which is created on first use and reused afterwards.
	 */
	@Override
	protected void showResult(int iType, String strInfo, int iSubType, FacePayInfo info) {
		// 清空购物车
		if (m_fragmentSelection != null) {
			m_fragmentSelection.cleanCar();
		}

		if (m_DialogPay != null) {
			m_DialogPay.dismiss();
		}
		if (iType == 2) {
			// 支付宝
			if (mResultDialog == null)
				mResultDialog = new ResultAliDialog(m_MainActivity);
			mResultDialog.show(iType, strInfo, iSubType, info);
		}
	}

	/**
	 * With face payment configured, it refunds the failed order using the ids in parameters 1, 5
	 * and 7. It then shows result type 4, sub-type 8 through the three-argument showResult, a
	 * different overload from the one above. Finally, it cancels the shipping dialog and shows the
	 * failure text in the loading dialog with show time 2. The texts are set even when that dialog
	 * already existed.
	 */
	@Override
	protected void shipFail(VendEventInfo ctrlInfo) {
		// 清空购物车
		if (m_fragmentSelection != null) {
			m_fragmentSelection.cleanCar();
		}
		if (isAliOpanFace) {
			// 如果配置支付宝人脸支付，出货失败则退款
			AliFacePayControl.getInstall().httpReund(false, ctrlInfo.GetlParam1(), ctrlInfo.GetlParam5(), ctrlInfo.GetlParam7());
			// 显示出货失败
			showResult(4, "", 8);
		}
		if (m_OutDialog != null) {
			m_OutDialog.cancel();
		}
		if (m_LoadingDialog == null)
			m_LoadingDialog = new LoadingDialog(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_shipment_fail), m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));

		m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
		m_LoadingDialog.setTitle(m_MainActivity.getString(R.string.ui_base_notify_contact_merchant));
		m_LoadingDialog.setShowTime(2);
		m_LoadingDialog.show();
	}


	/**
	 * Shared by the keyboard and help buttons. It begins a fragment transaction before checking
	 * which button was pressed, which can create the selection fragment. The fragment keypad
	 * branch adds the keypad to that transaction and commits it. Any exception finishes the
	 * activity.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			try {

				FragmentTransaction fragmentTransaction = getFragmentTransaction();
				if (R.id.function_bar_btn_car == viewId) {
				} else if (R.id.function_bar_btn_keyboard == viewId) {
					// 用户点击键盘按钮，弹出输入码对话框
					// 平板适配
					if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
						if (m_fragmentVerify == null) {
							m_fragmentVerify = new FragmentVerify();// 键盘Fragment
							fragmentTransaction.add(m_goods_frame.getId(), m_fragmentVerify);
						}
						TcnVendIF.getInstance().LoggerError(TAG, "--键盘 if--");
						fragmentTransaction.show(m_fragmentVerify).commit();
						// 点击按钮后更改文本颜色
						selectKeyboard();
					} else {
						TcnVendIF.getInstance().LoggerError(TAG, "--键盘 else--");
						if (m_DialogVerify == null) {
							m_DialogVerify = new DialogVerify(m_MainActivity);
							m_DialogVerify.setOnDismissListener(m_DismissListener);
							m_DialogVerify.setOnShowListener(m_ShowListener);
						}
						m_DialogVerify.show();
					}
				} else if (R.id.function_bar_btn_help == viewId) {
					if (m_DialogHelp == null) {
						m_DialogHelp = new DialogHelp(m_MainActivity);
						m_DialogHelp.setOnDismissListener(m_DismissListener);
						m_DialogHelp.setOnShowListener(m_ShowListener);
					}
					m_DialogHelp.show();
				}
			} catch (Exception e) {
				// The activity is finished before the exception is logged.
				m_MainActivity.finish();
				TcnVendIF.getInstance().LoggerError(TAG, "onClick Exception e: " + e);
			}
		}
	}

	/**
	 * Dispatches each vend event by m_iEventID. In the cases here, m_lParam1 mostly holds a slot
	 * number or sub-code and m_lParam4 a message text. A return inside the switch ends handling
	 * just like break, because nothing follows the switch. Ids not listed go to addLister.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			int iEventID = cEventInfo.m_iEventID;
			switch (iEventID) {
				case 9:
					TcnUtilityUI.getToastAndShow(m_MainActivity, cEventInfo.m_lParam4, 1);
					break;
				case 10:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_no_video), 1);
					break;
				case 94:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_4));
					dismissAllDialog();
					break;
				case 95:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_give_change));
					break;
				case 98:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) +  cEventInfo.m_lParam4 + "\n"+  m_MainActivity.getString(R.string.ui_base_notify_card_refund_success),1);
					break;
				case 99:
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_ui_balance) + cEventInfo.m_lParam4, 1);
					break;
				case 109:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_frame_number_19));
					break;
				case 110:
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_shipping));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_shipping));
					m_OutDialog.show();
					break;
				case 1: {
					int listData_count = cEventInfo.m_lParam1;
					TcnVendIF.getInstance().LoggerDebug(TAG, "VendListener QUERY_ALIVE_COIL 货道数cEventInfo.m_lParam1: " + listData_count+" m_bHasData: "+m_bHasData);
					// Stores the alive-slot count from a coil query and refreshes the stock line.
					m_listData_count = listData_count;
					initTitleBar();
				} break;
				case 14:
					setBalance();
					break;
				case 15:
					dismissAllDialog();
					showShippingDialog();
					break;
				case 16:
					// 出货成功
					TcnVendIF.getInstance().LoggerDebug(TAG, "--出货成功-- " + cEventInfo.toString());
					// On a successful shipment, the stock line is refreshed and httpReund is
					// called with true and the order ids from parameters 1, 5 and 7. Event 17 and
					// shipFail pass false with the same ids.
					TcnUtilityUI.getToast(m_MainActivity, "出货成功，请领取您的环保袋!");
					initTitleBar();
					AliFacePayControl.getInstall().httpReund(true, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
					break;
				case 17:
					// 出货失败
					AliFacePayControl.getInstall().httpReund(false, cEventInfo.GetlParam1(), cEventInfo.GetlParam5(), cEventInfo.GetlParam7());
					TcnUtilityUI.getToast(m_MainActivity, "出货失败，请联系商家!");
					break;
				case 18:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_slot_fault) + cEventInfo.m_lParam1
							+ m_MainActivity.getString(R.string.ui_base_notify_slot_code) + cEventInfo.m_lParam4);
					break;
				case 19:
					TcnVendIF.getInstance().LoggerDebug(TAG, "--选货成功：货道号--:" + cEventInfo.m_lParam1);
					break;
				case 20:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_invalid_slot), TcnVendIF.getInstance().getToastTestSize());
					dismissAllDialog();
					break;
				case 21:
					// A positive slot number is named in the sold-out toast; 0 or less gives the
					// generic message. Both cases then close the open dialogs.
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
				case 23:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_notify_coinback_success));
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
					if (cEventInfo.m_lParam4 != null && cEventInfo.m_lParam4.length() > 0) {
						TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
					}
					break;
				case 260:
					// 刷新广告词
					initTextAd();
					break;
				case 36:
					initTextAd();
					break;
				case 39:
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
					// On the main board, when the version is above 22 and the data type differs
					// from DATA_TYPE[0], the event is ignored. Otherwise the main board runs only
					// backMainMenu. Other boards also hide a showing standby screen and call
					// keyClickBack.
					if (TcnVendIF.getInstance().isUserMainBoard()) {
						if (TcnVendIF.getInstance().isVersionMoreThan22()
								&& !TcnConstant.DATA_TYPE[0].equals(TcnShareUseData.getInstance().getTcnDataType())) {
							return;
						}
						backMainMenu();
						return;
					}
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						hideMediaAdScreen();
					}
					backMainMenu();
					keyClickBack();
					break;
				case 78:
				case 79:
				case 80:
				case 49:
				case 312:
					// 刷新余额
					setBalance();
					break;
				case 51:
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4);
					dismissAllDialog();
					break;
				case 66:
				case 72:
					// 视频广告
					setPlayVideo();
					break;
				case 71:
					// 图片广告
					setPlayImage();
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
					// 时间
					if (m_main_time != null) {
						m_main_time.setText(cEventInfo.m_lParam4);
					}
					break;
				case 81:
					initTitleBar();
					break;
				case 90:
					// 回到选货界面
					backMainMenu();
					break;
				case 107: {
					int replenishErrLev = cEventInfo.m_lParam1;
					// The error level from m_lParam1 is handed to replenishWithOnekey.
					replenishWithOnekey(replenishErrLev);
				}
				break;
				case 130: {
					int iSlotNo = cEventInfo.m_lParam1;
					int iSize = cEventInfo.m_lParam2;
					// The event's third parameter is cast to int and kept as the remaining count;
					// only the log line reads it here.
					residueGoods = (int) cEventInfo.m_lParam3;
					TcnVendIF.getInstance().LoggerDebug("DialogGoodsCar", "setShipmentHint:  resd=" + residueGoods + " sno=" + iSlotNo + " size:" + iSize);
				} break;
				case 150:
					setPlayStandbyImage();
					break;
				case 151:
					setPlayStandbyVideo();
					break;
				case 158:
					// Codes below 1000 use the slot-fault text and codes of 1000 or more the
					// slot-error text. For example, 15 uses the fault text and 1005 the error
					// text; both are followed by the code in m_lParam2.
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
				case 170: {
					// 开始复制
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_start));
				} break;
				case 171: {
					if (m_upProgress == null)
						break;
					// 复制完成
					int iType = cEventInfo.m_lParam1;
					if (iType == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copyimg), m_MainActivity.getString(R.string.ui_base_usb_copyimg_fail));
					}
					m_upProgress.dismiss();
				} break;
				case 172: {
					// 开始复制 log 文件
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_start));
				} break;
				case 173: {
					if (m_upProgress != null) {
						// 复制完成
						int iType = cEventInfo.m_lParam1;
						if (iType == 1) {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_success));
						} else {
							m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_copylog), m_MainActivity.getString(R.string.ui_base_usb_copylog_fail));
						}
						m_upProgress.dismiss();
					}
				} break;
				case 174:
					// 开始读取配置文件
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_start));
					break;
				case 175: {
					if (m_upProgress == null)
						break;
					// 读取配置文件完成
					int iType = cEventInfo.m_lParam1;
					if (iType == 1) {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_success));
					} else {
						m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_read), m_MainActivity.getString(R.string.ui_base_usb_config_read_fail));
					}
				} break;
				case 176: {
					// 配置文件开始修改
					if (m_upProgress == null) {
						m_upProgress = new UsbProgressDialog(m_MainActivity);
					}
					// The start text is followed by the number from m_lParam1.
					String strMsg = m_MainActivity.getString(R.string.ui_base_usb_config_alter_start) + cEventInfo.m_lParam1;
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), strMsg);
				} break;
				case 177:
					if (m_upProgress == null)
						break;
					// 配置文件回写存储
					m_upProgress.show(m_MainActivity.getString(R.string.ui_base_usb_config_alter), m_MainActivity.getString(R.string.ui_base_usb_config_alter_save));
					break;
				case 178:
					// 配置文件修改结束
					if (m_upProgress != null) {
						m_upProgress.dismiss();
					}
					break;
				case 191:
				case 703:
				case 708:
				case 800:
				case 810:
					break;
				case 251:
				case 729:
					// Both ids close the activity.
					m_MainActivity.finish();
					break;
				case 257:
					if (m_OutDialog == null) {
						m_OutDialog = new OutDialog(m_MainActivity, "", m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					}
					m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_notify_commu_and_wait));
					// Waiting-for-communication notice with show time 20; event 258 dismisses it.
					m_OutDialog.setShowTime(20);
					m_OutDialog.show();
					break;
				case 258:
					if (m_OutDialog != null) {
						m_OutDialog.dismiss();
					}
					break;
				case 265: {
					// 打开设置模块的输入框
					if (m_DialogSetDeviceInfo != null) {
						m_DialogSetDeviceInfo.showReadMe(cEventInfo.m_lParam4);
					}
				} break;
				case 270:
					TcnUtilityUI.getToast(m_MainActivity, m_MainActivity.getString(R.string.ui_base_tip_close_door), TcnVendIF.getInstance().getToastTestSize());
					break;
				case 280:
				case 318:
				case 319:
				case 320:
				case 337:
				case 451: {
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4, TcnVendIF.getInstance().getToastTestSize());
				} break;
				case 310:
				case 311:
					setBalance();
					// Refreshes the balance, then toasts m_lParam4 followed by the configured
					// price unit.
					TcnUtilityUI.getToast(m_MainActivity, cEventInfo.m_lParam4 + TcnShareUseData.getInstance().getUnitPrice(),
							TcnVendIF.getInstance().getToastTestSize());
					break;
				case 313:
					// For 313 and 314, -1 toasts coin return and 0 toasts m_lParam4, or the
					// default success text when it is empty. Other values show nothing.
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
				case 380:
					// Sub-code 3 opens the take-away screen with count m_lParam2 and product
					// m_lParam4. Sub-code 1 shortens a showing loading dialog to show time 2.
					// Sub-code 8 shows the remaining heating time from m_lParam3 and then tries to
					// start the standby screen. Sub-code 7 shows the heating text on a hidden
					// existing dialog. Sub-code 9 clears the timer and shows m_lParam4. Any other
					// sub-code does nothing.
					if (cEventInfo.m_lParam1 == 3) {
						takeAwayGoodsMenu(cEventInfo.m_lParam2, cEventInfo.m_lParam4);
					} else if (cEventInfo.m_lParam1 == 1) {
						if (m_LoadingDialog != null && m_LoadingDialog.isShowing()) {
							m_LoadingDialog.setShowTime(2);
						}
					} else if (cEventInfo.m_lParam1 == 8) {
						if (m_OutDialog == null) {
							m_OutDialog = new OutDialog(m_MainActivity, "", cEventInfo.m_lParam4);
						}
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.setSyTime((int) cEventInfo.m_lParam3, m_MainActivity.getString(R.string.ui_base_tip_heat_rem_time));
						m_OutDialog.show();
						showMediaAdScreen();
					} else if (cEventInfo.m_lParam1 == 7) {
						if (m_OutDialog != null && !m_OutDialog.isShowing()) {
							m_OutDialog.setText(m_MainActivity.getString(R.string.ui_base_tip_heating));
							m_OutDialog.show();
						}
					} else if (cEventInfo.m_lParam1 == 9 && m_OutDialog != null) {
						m_OutDialog.setSyTime(0, "");
						m_OutDialog.setText(cEventInfo.m_lParam4);
						m_OutDialog.show();
					}
					break;
				case 400: {
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText("");
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
				} break;
				case 401: {
					if (m_LoadingDialog != null) {
						m_LoadingDialog.setLoadText(m_MainActivity.getString(R.string.ui_base_notify_shipment_fail));
						m_LoadingDialog.setTitle(cEventInfo.m_lParam4);
						m_LoadingDialog.setShowTime(60);
						m_LoadingDialog.show();
					}
				} break;
				case 433:
					// -1 cancels the loading dialog and shows m_lParam4 with number m_lParam2 in
					// the shipping dialog for 10. Any other value cancels the shipping dialog and
					// shows the same texts in the loading dialog for 2.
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
				case 1403:
					if (UICommon.getInstance().isScreenAdvertShowing() && cEventInfo.m_lParam4.equals("1")) {
						hideMediaAd();
					}
					// 之后同 455 处理
				case 455: {
					String strMsg = cEventInfo.m_lParam4;
					// Forwards m_lParam4 as message 190 only when m_lParam2 is non-zero; this
					// applies to event 455 and to 1403 after its own check.
					if (cEventInfo.m_lParam2 != 0) {
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, strMsg);
					}
				} break;
				case 461:{
					//请勿离开，正在刷卡消费
					TcnUtilityUI.getToastAndShow(m_MainActivity, m_MainActivity.getString(R.string.ui_base_card_consuming),1);
				}break;
				case 462:
				case 465:{
					TcnUtilityUI.getToastAndShow(m_MainActivity,cEventInfo.m_lParam4,1);
				}break;
				case 464:{
					backMainMenu();
					TcnUtilityUI.getToastAndShow(m_MainActivity,cEventInfo.m_lParam4,1);
				}break;
				case 470:{
					int bPassmodel = cEventInfo.m_lParam1;
					// Only -1 in m_lParam1 shows the message; other values do nothing.
					if (-1 == bPassmodel) {
						TcnUtilityUI.getToast(m_MainActivity,cEventInfo.m_lParam4);
					}
				}break;
				case 600:
				{
					TcnUtilityUI.getToast(m_MainActivity,m_MainActivity.getString(R.string.app_tip_select_sure));
					// Asks the user to confirm, then passes m_lParam4 to UICommon to request a
					// permission.
					UICommon.getInstance().reqPermission(m_MainActivity,cEventInfo.m_lParam4);
				}break;
				case 701:
					int currentNumSelect = cEventInfo.m_lParam1;
					showCar(currentNumSelect);
					break;
				case 704: {
					TcnVendIF.getInstance().LoggerDebug(TAG, "---CMD_QRCODE_SHOPCAR--- ");
					try {
						// Boards of type DEVICE_CONTROL_TYPE[9] ignore the request. Otherwise the
						// flag is set so showDialogPay opens the payment dialog. Exceptions here
						// are only logged, unlike the button handler, which finishes the activity.
						if(TcnConstant.DEVICE_CONTROL_TYPE[9].equals(TcnShareUseData.getInstance().getBoardType())) {
							return;
						}
						iskeyBoarPay = true;
						showDialogPay();
					} catch (Exception e) {
						TcnVendIF.getInstance().LoggerError(TAG, "---CMD_QRCODE_SHOPCAR--- Exception e: " + e);
					}
				} break;
				case 705:// 清空购物车
					dismissGoodsCar();
					break;
				case 706:
					// m_lParam1 carries the index that switchText itself posted last time.
					switchText(cEventInfo.m_lParam1);
					break;
				case 707:
					setBitmapRight();
					break;
				case 709:// 购物车图片获取
					setBitmapGouwu();
					break;
				case 725:
				case 736:
					// Keypad events 725 to 737 go to both the keypad dialog and the keypad
					// fragment, whichever exists, so key input reaches the keypad currently in
					// use.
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
				case 728: {
					TcnVendIF.getInstance().LoggerDebug(TAG, "---KEY_TYPE_ENTER---");
					if (m_DialogVerify != null) {
						m_DialogVerify.enterSure();
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.enterSure();
					}
				} break;
				case 737: {
					if (null != m_DialogVerify) {
						m_DialogVerify.setOutPutText(cEventInfo.m_lParam4);
					}
					if (m_fragmentVerify != null) {
						m_fragmentVerify.setOutPutText(cEventInfo.m_lParam4);
					}
				} break;
				case 1340:
					// Ignored for board type 2560 with shop UI type 5, and when no selection
					// fragment exists; otherwise the cart is cleared.
					if (TcnShareUseData.getInstance().getYsBoardType() == 2560 && TcnShareUseData.getInstance().getShopUIType() == 5) {
						return;
					}
					if (m_fragmentSelection == null) {
						return;
					}
					TcnVendIF.getInstance().LoggerDebug(TAG, "B -- cleanCar");
					m_fragmentSelection.cleanCar();
					break;
				case 1402:
					if (UICommon.getInstance().isScreenAdvertShowing()) {
						// Hides the standby screen only when one is showing and reqBodyCheckSpeak
						// accepts m_lParam1.
						if (TcnVendIF.getInstance().reqBodyCheckSpeak(cEventInfo.m_lParam1)) {
							hideMediaAd();
						}
					}
					break;

				default:
					// Every id without a case here is passed to addLister.
					addLister(cEventInfo);
					break;
			}
		}
	}
}
