/*
 * Shows a full-width payment dialog for the selected product. The user can pick QR-code payment or
 * face payment, and the dialog shows a QR code or a loading/failure state that vend events fill
 * in. show() registers a vend listener, sets the shared pay-showing and refund flags in UICommon
 * and starts a 90-second back-button countdown on the handler. dismiss() checks the same
 * pay-showing flag, so only the first close after a show unregisters the listener and, for most
 * show types, stops the spinner, closes the trade and resets the QR area. VendListener routes each
 * event id to setQrCode, setQrCodeEc, a product refresh or dismiss, and these write into the views
 * that init looked up.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.pay.facePay.DialogPaySnake;

/**
 * 支付二维码展示弹框
 */
@SuppressWarnings("deprecation")
public class DialogPaySnakeShape extends DialogBase implements View.OnClickListener {
	private static final String TAG = "DialogPaySnakeShape";
	private Button m_btn_back = null; // 返回按钮

	private RelativeLayout pay_type_choose_rela;
	private RelativeLayout pay_rela;
	private RelativeLayout re_face_layout;
	private RelativeLayout re_qrcode_layout;
	private RelativeLayout re_face_layout_c;

	private TcnImageView m_pay_qrcode_wx = null; // 微信二维码
	private RelativeLayout m_pay_qrcode_load_layout_wx = null; // 二维码加载层
	private ImageView ig_hongbao_qrcode;
	
	private ImageView m_pay_loading_wx = null; // 二维码加载动画层
	private TextView m_pay_loading_tips_wx = null; // 二维码加载提示

	private RotateAnimation m_AnimLoad = null; // 等待动画
	private Animation anim_pay = null; // 等待动画

	/** 基础支付显示布局 */
	private TextView goods_name_tv = null;
	private TextView goods_price = null; // 货道信息
	private ImageView goods_logo_iv = null;// 商品图标

	private Animation m_AnimGoods = null; // 商品图标布局的动画
	private Context m_context = null; // 当前的上下文

	/**
	 * Read only in dismiss: types 2 and 3 skip initDismiss, so the QR image is kept and closeTrade
	 * is not called for them.
	 */
	private int m_showType = 1; // 显示模式，2 和 3 关闭时不清除二维码
	private int m_iluckySlotNo = 0; // 幸运赠送货道号

	/**
	 * Seconds left on the back button. countDownBtnBack resets it to 90 and the handler counts it
	 * down.
	 */
	public int timeScond_T = 90;
	public static final int COUNT_DOWN_BTN_BACK = 2020;

	/**
	 * Posts itself once a second while the dialog is showing. The first message is sent with no
	 * delay, so the label reads 89 at once and the dialog dismisses itself when the count reaches
	 * 0. Once the dialog is dismissed, isShowing is false and the loop stops.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == COUNT_DOWN_BTN_BACK) {
				timeScond_T--;
				if (timeScond_T <= 0) {
					dismiss();
				} else {
					setPayTime(timeScond_T);
				}

				// This check comes after dismiss(), so the tick that reaches 0 does not post
				// another message.
				if (isShowing()) {
					handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
				}
			}

		}
	};

	/**
	 * Only the back button uses this listener. The layout containers use the dialog's own onClick.
	 */
	private ButtonClick m_BtnClickListener = new ButtonClick();
	private VendListener m_vendListener = new VendListener();

	public DialogPaySnakeShape(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		init(context);
	}

	/**
	 * The listener is registered before initShow, so QR events that arrive while the dialog is
	 * being laid out already reach setQrCode.
	 */
	@Override
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
		TcnVendIF.getInstance().registerListener(m_vendListener);
		initShow(); // 初始化显示
		countDownBtnBack();
		UICommon.getInstance().setPayShow(true);
		// closeTrade reads this refund flag when the dialog is dismissed.
		UICommon.getInstance().setCanRefund(true);
	}

	// 实现返回按钮倒计时
	public void countDownBtnBack() {
		// removeMessages comes before the send so that calling this twice does not run two tick
		// chains, which would make the count drop by two each second.
		timeScond_T = 90;
		handler.removeMessages(COUNT_DOWN_BTN_BACK);
		handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
		// Stops repeat cleanup when several close paths fire: the back button, vend events
		// 16/17/450 and the countdown. show sets the flag again.
		if (!UICommon.getInstance().isPayShowing()) {
			return;
		}
		// Cleared here so that the next initShow clears the image and starts the spinner, unless
		// setQrCodeDialogNotShow runs again first.
		m_bhasQrcode = false;
		UICommon.getInstance().setPayShow(false);
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		if (m_showType != 2 && m_showType != 3) {
			initDismiss(); // 关闭清除二维码
		}
		// 计时器停止
		TcnVendIF.getInstance().reqRemoveTimeCount();
	}

	// 初始化布局参数
	private void init(Context context) {
		// Kept for string lookups, toasts, Glide and for opening DialogPaySnake.
		m_context = context;
		setContentView(View.inflate(context, R.layout.app_dialog_snake_shape_pay_type, null)); // 初始化显示布局

		m_btn_back = findViewById(R.id.pay_back);
		m_btn_back.setOnClickListener(m_BtnClickListener);

		ig_hongbao_qrcode = findViewById(R.id.ig_hongbao_qrcode);

		m_pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
		m_pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_loading_wx = findViewById(R.id.pay_loading_wx);
		m_pay_loading_tips_wx = findViewById(R.id.pay_loading_tips_wx);

		// 基础支付展示
		goods_logo_iv = findViewById(R.id.goods_logo_iv);
		goods_name_tv = findViewById(R.id.goods_name_tv);
		goods_price = findViewById(R.id.goods_price);
		pay_type_choose_rela = findViewById(R.id.pay_type_choose_rela);// 支付方式布局
		pay_rela = findViewById(R.id.pay_rela);// 支付二维码布局
		re_face_layout = findViewById(R.id.re_face_layout);// 刷脸支付
		re_qrcode_layout = findViewById(R.id.re_qrcode_layout);// 二维码
		re_face_layout_c = findViewById(R.id.re_face_layout_c); // 刷脸支付

		pay_type_choose_rela.setOnClickListener(this);
		pay_rela.setOnClickListener(this);
		re_face_layout.setOnClickListener(this);
		re_face_layout_c.setOnClickListener(this);
		re_qrcode_layout.setOnClickListener(this);

		// This branch only writes log lines.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			try {
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
			} catch (Exception e) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
			}
		}

		initAnim(context); // 设置动画

		// 窗口动画设置
		Window window = getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		// 设置显示位置
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			window.setGravity(Gravity.TOP);
		} else {
			window.setGravity(Gravity.BOTTOM);
		}

		// 窗口大小设置
		WindowManager.LayoutParams params = window.getAttributes();
		// 宽度全屏
		params.width = WindowManager.LayoutParams.MATCH_PARENT;

		TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());

		// The window height and offset depend on the reported screen type. For example, type 1 in
		// full-screen mode gives height 1290 and y 35, and sets the small font to 16 px. A type
		// not listed here keeps the default height and the font of 20.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 1397;
		} else if (6 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 980;
			params.y = 50;
		} else if (1 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 1290;
			} else {
				params.height = 858;
			}
			params.y = 35;
			m_iPageSmallFont = 16;
		} else if (2 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 698;
			params.y = 35;
		} else if (3 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 998;
			} else {
				params.height = 998;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");

			m_iPageSmallFont = 16;

		} else if (4 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 698;
			params.y = 35;
		} else if (11 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 490;
		} else if (9 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 780;
		}
		else if (7 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 628;
		}
		else if (8 == TcnVendIF.getInstance().getScreenType()) {
			// Types 8 and 10 also use a fixed width and x offset, and they pin the window to the
			// bottom whatever the advert position is.
			params.width = 604;
			params.x = 420;
			params.height = 560;
			window.setGravity(Gravity.BOTTOM);
		}
		else if (10 == TcnVendIF.getInstance().getScreenType()) {
			params.width = 750;
			params.x = 430;
			params.height = 750;
			window.setGravity(Gravity.BOTTOM);
		} else if (13 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 952;
			params.y = 49;
		}
		else if (14 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 1600;
			} else {
				params.height = 1010;
			}
			params.y = 40;

		} else if (15 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 660;
			params.y = 30;
		}
		else if (16 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 1220;
			} else {
				params.height = 815;
			}
			params.y = 30;
			m_iPageSmallFont = 14;
		}
		// A dim amount of 0 leaves the screen behind the dialog undimmed.
		params.dimAmount = 0.00f; // 设置背景黑暗度
		window.setAttributes(params);
	}

	/**
	 * 切换刷脸支付或二维码支付界面
	 */

	@Override
	public void onClick(View v) {
		// Choosing the QR tile hides the chooser and shows the QR panel. Either face tile opens a
		// separate DialogPaySnake on top of this dialog. Clicks on the two container layouts match
		// no case and do nothing.
		switch (v.getId()) {
			case R.id.re_qrcode_layout:
				pay_type_choose_rela.setVisibility(View.GONE);
				pay_rela.setVisibility(View.VISIBLE);
				break;
			case R.id.re_face_layout_c:
			case R.id.re_face_layout:
				new DialogPaySnake (m_context ).show();
				break;

		}
	}

	// 释放资源
	@Override
	public void deInit() {
		// Drops the listeners, animations and view references. After this, any show or vend event
		// would reach null fields in setQrCode, setPayTime and the other view code, so the dialog
		// must not be used again.
		if (null != m_btn_back) {
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}

		stopAnimLoad();
		if (anim_pay != null) {
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}

		m_pay_qrcode_load_layout_wx = null; // 二维码加载层

		if (null != m_btn_back) {
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}

		stopAnimLoad();
		if (anim_pay != null) {
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}

		m_pay_qrcode_load_layout_wx = null; // 二维码加载层

		// 二维码图片
		if (null != m_pay_qrcode_wx) {
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}
		m_pay_loading_tips_wx = null; // 二维码加载提示
		m_AnimLoad = null;
		m_AnimGoods = null;
		m_vendListener = null;

		if (null != m_pay_qrcode_wx) {
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}
		m_pay_loading_tips_wx = null; // 二维码加载提示
		m_AnimLoad = null;
		m_AnimGoods = null;
		m_BtnClickListener = null;
		m_vendListener = null;
	}

	// 设置返回按钮是否可用
	@Override
	public void backEnabled(boolean enabled) {
		if (null != m_btn_back) {
			if (enabled) {
				m_btn_back.setEnabled(true);
			} else {
				m_btn_back.setEnabled(false);
			}
		}
	}

	/**
	 * m_context is nulled nowhere in this class, so the early return only guards a dialog built
	 * with a null context.
	 */
	private void setPayTime(int time) {
		TcnVendIF.getInstance().LoggerDebug("setPayTime", "time1==" + time);
		if (m_context == null) {
			TcnVendIF.getInstance().LoggerDebug("setPayTime", "time2==" + time);
			return;
		}
		// Builds the back-button label. On the screen-inch setting at index 1 and time 45 the
		// label is "<back>(45s)", and on all other screens it is "<back> 45".
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + time + "s)");
		} else if (5 == TcnVendIF.getInstance().getScreenType()) {
			TcnVendIF.getInstance().LoggerDebug("setPayTime", "time3==" + time);
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
		} else {
			TcnVendIF.getInstance().LoggerDebug("setPayTime", "time4==" + time);
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
		}
	}

	// 按键事件捕捉
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// TcnVendIF gets each key first. If it reports the key as handled, the dialog's default
		// key handling, such as the back key, does not run.
		if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 设置显示模式和赠送货道号
	 */
	public void setShowTypeAndLuckyNum(int type, int iLuckySlot, String orderId) {
		// Must be called before dismiss to change what dismiss clears. The lucky slot number is
		// stored but nothing in this class reads it.
		m_showType = type;
		m_iluckySlotNo = iLuckySlot;
	}

	/**
	 * 初始化动画对象
	 */
	private void initAnim(Context context) {
		// The loading spinner makes a full turn around its centre every 1.5 s at constant speed
		// and repeats without end until stopAnimLoad cancels it.
		m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		LinearInterpolator lir = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lir);

		// initAnim runs only from init, while anim_pay is still null. So every screen type other
		// than 5 takes the last branch and loads both the goods animation and anim_pay.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && null != anim_pay) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		}
	}

	/**
	 * 初始化显示界面
	 */
	private void initShow() {
		// 二维码展示类型
		String sCodeType = TcnShareUseData.getInstance().getQrCodeShowType();
		// QR show type 4 hides the loading layer. Type 10 skips the payment-channel checks. Every
		// other type checks the channels under the single-code or multi-channel switch.
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(sCodeType)) { // 都不要展示
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
		} else if (!TcnConstant.QRCODE_SHOW_TYPE[10].equals(sCodeType)) {
			if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单付开关是否打开
				oneOpenPayMethod();
			} else { // 多通道支付方式，要判断多通道上的支付方式和单通道上的支付方式是否都关闭
				twoOpenPayMethod();
			}
		}
		initBottomData();

		TcnVendIF.getInstance().LoggerInfo(TAG, "initShow m_bhasQrcode: " + m_bhasQrcode);
		// A QR code pushed in by setQrCodeDialogNotShow before show keeps its image and does not
		// get the spinner.
		if (!m_bhasQrcode) {
			if (m_pay_qrcode_wx != null) {
				m_pay_qrcode_wx.setImageBitmap(null);
			}
			startAnimLoad();
		}
	}

	/**
	 * 单通道上支付方式是否打开
	 */
	private void oneOpenPayMethod() {
		String sPayType = TcnShareUseData.getInstance().getPaySystemType();
		// In single-code mode with pay-system type index 0, an open Alipay channel hides the
		// loading layer. initDismiss and startAnimLoad use the same test, so in that case they
		// leave the layer hidden and the spinner off.
		if (sPayType.equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			} else {
				TcnShareUseData.getInstance().isWeixinOpen();
			}
		}
	}

	/**
	 * 多通道上支付方式是否打开
	 */
	private void twoOpenPayMethod() {
		TcnShareUseData.getInstance().isUnionQRCodeOpen();
		// The loading layer is hidden only when all four QR channels (Alipay, WeChat, Jidong and
		// Union) are closed. If any one is open, it stays visible.
		if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen()
				&& !TcnShareUseData.getInstance().isJidongOpen()
				&& !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			if (m_pay_qrcode_load_layout_wx != null) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 初始化显示底部图片数据
	 */
	private void initBottomData() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "initBottomData()");
		Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();
		// A null coil or a coil id of 0 or less leaves the product name, price and image as they
		// were from the last show.
		if (coil != null && coil.getCoil_id() > 0) {
			TcnVendIF.getInstance().displayImage(coil.getImg_url(), goods_logo_iv, R.mipmap.empty);
			goods_name_tv.setText(coil.getPar_name());
			goods_price.setText("￥" + coil.getPar_price());
		}
	}

	/**
	 * 初始化关闭显示界面 清理动画效果二维码当前显示位置
	 */
	private void initDismiss() {
		// Cancels the spinner before the trade closes, so no loading animation is left on the
		// reused dialog.
		stopAnimLoad();
		// Passes the refund flag that show set to true, unless other code has changed it since.
		closeTrade(); // 关闭交易
		// Makes the loading layer visible again and clears the QR image under the same channel
		// conditions that startAnimLoad and oneOpenPayMethod use. In multi-channel mode, only an
		// open WeChat channel resets them.
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单付开关是否打开
			String sPayType = TcnShareUseData.getInstance().getPaySystemType();
			if (sPayType.equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
				if (!TcnShareUseData.getInstance().isAliPayOpen()) {
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			} else {
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		} else { // 多通道支付方式，要判断多通道上的支付方式和单通道上的支付方式是否都关闭
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}

			TcnShareUseData.getInstance().isAliPayOpen();
		}
		// This restores the loading icon and tip that a failure replaced.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
	}

	/**
	 * 启动二维码加载动画
	 */
	private void startAnimLoad() {
		// The spinner starts only when TcnVendIF reports a QR payment method. In single-code mode
		// with pay-system type index 0, it also needs Alipay to be closed.
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单付开关是否打开
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				String sPayType = TcnShareUseData.getInstance().getPaySystemType();
				if (sPayType.equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (!TcnShareUseData.getInstance().isAliPayOpen()) {
						if (null != m_pay_loading_wx) {
							m_pay_loading_wx.startAnimation(m_AnimLoad);
						}
					}
				} else {
					if (null != m_pay_loading_wx) {
						m_pay_loading_wx.startAnimation(m_AnimLoad);
					}
				}
			}
		} else {
			if (TcnVendIF.getInstance().isHasQRCodePay()) { // 设置了二维码方式
				if (null != m_pay_loading_wx) {
					m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			}
		}
	}

	/**
	 * 停止二维码加载动画
	 */
	private void stopAnimLoad() {
		// Both the shared animation and the view are cleared. If only the animation were
		// cancelled, the view could still hold the finished transformation.
		if (null != m_AnimLoad) {
			m_AnimLoad.cancel();
		}

		if (null != m_pay_loading_wx) {
			m_pay_loading_wx.clearAnimation();
		}
	}

	// 设置银联二维码
	private void setQrCodeUnion(int what, String sMsg, Bitmap bitmap) {
		// A status of -1 also shows the message text as a toast. In every case setQrCode then
		// handles the status and bitmap.
		if (-1 == what) {
			TcnUtilityUI.getToast(m_context, sMsg);
		}
		setQrCode(what, bitmap);
	}

	// 设置银联二维码
	private void setQrCodeUnionApp(int what, String sMsg, Bitmap bitmap) {
		if (-1 == what) {
			TcnUtilityUI.getToast(m_context, sMsg);
		}
		setQrCode(what, bitmap);
	}

	// 设置电商二维码
	private void setQrCodeEc(boolean downLoadHolderPic, int what, int iPayHolderIndex) {
		// Loads the QR code from the URL stored on the coil at iPayHolderIndex. The listener calls
		// this only with what == 2, so in that path the URL image is always requested. With the
		// download flag set, the spinner is stopped and the load layer is hidden first, and a
		// missing coil shows the failure icon and text.
		if (downLoadHolderPic) {
			if (null != m_pay_loading_wx) {
				m_pay_loading_wx.clearAnimation();
			}

			if (what == 2) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE); // 隐藏二维码加载层
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(iPayHolderIndex);
				if (coil_info != null) {
					TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				} else {
					m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}
			} else {
				m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}

		} else {
			// Without the download flag, the spinner and load layer are left alone. The image only
			// loads if the coil exists.
			if (what == 2) {
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(iPayHolderIndex);
				if (coil_info != null) {
					TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				}
			}
		}
	}

	private boolean m_bhasQrcode = false;

	/**
	 * Sets the QR code before or outside show. The flag stops the next initShow from clearing this
	 * bitmap and restarting the spinner.
	 */
	public void setQrCodeDialogNotShow(int what, Bitmap bitmap) {
		TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCodeDialogNotShow status: " + what);
		m_bhasQrcode = true;
		setQrCode(what, bitmap);
	}

	// 设置二维码
	private void setQrCode(int what, Bitmap bitmap) {
		// Every status stops the spinner. Status 1 hides the load layer and shows the bitmap, and
		// every other value replaces the spinner with the failure icon and text.
		if (null != m_pay_loading_wx) {
			m_pay_loading_wx.clearAnimation();
		}

		if (what == 1) { // 获取成功
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE); // 隐藏二维码加载层
			// If the bitmap is null or recycled, the load layer is still hidden and the QR view
			// keeps its current image. This happens, for example, with event 32 reporting status
			// 1.
			if (null != bitmap && !bitmap.isRecycled()) {
				m_pay_qrcode_wx.setImageBitmap(bitmap);
			} else {
				TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCode bitmap isRecycled");
			}
		} else {
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	/**
	 * The small-text size in pixels, since AbsoluteSizeSpan's one-argument form uses px. init
	 * lowers it to 16 or 14 on some screen types.
	 */
	private int m_iPageSmallFont = 20;
	private SpannableStringBuilder m_stringBuilder = null;
	private AbsoluteSizeSpan m_textSizeSpan = null;

	/**
	 * Reuses one builder and one span across calls. The span's size is fixed when it is first
	 * created, so later changes to m_iPageSmallFont do not affect it.
	 */
	private SpannableStringBuilder getSpanPayTimeString(int time) {
		if (null == m_stringBuilder) {
			m_stringBuilder = new SpannableStringBuilder();
		}

		if (null == m_textSizeSpan) {
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}

		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");

		m_stringBuilder.append(String.valueOf(time));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

		// Only the appended "not back" tip gets the small font. For time 30, the text is "<start>
		// 30 <end><not-back>", and the span starts at the length measured before the tip and ends
		// at the final length.
		int iBeforeLen = m_stringBuilder.length();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
		int iLaterLen = m_stringBuilder.length();

		m_stringBuilder.setSpan(m_textSizeSpan, iBeforeLen, iLaterLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return m_stringBuilder;

	}

	private void closeTrade() {
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}

	// 按钮监听
	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Ends the effective payment time and hides the red-packet QR image before closing.
			// dismiss then makes its own reqRemoveTimeCount call.
			int iId = v.getId();
			if (iId == R.id.pay_back) {
				TcnVendIF.getInstance().reqEndEffectiveTime();
				ig_hongbao_qrcode.setVisibility(View.GONE);
				TcnVendIF.getInstance().reqRemoveTimeCount();
				dismiss(); // 回到主页面
			}
		}
	}

	// 事件响应
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo vendInfo) {
			// Events 11, 12, 108, 220, 570 and 572 each pass their status in m_lParam1 with the
			// matching bitmap from TcnVendIF, and all of them end up in setQrCode.
			switch (vendInfo.m_iEventID) {
				// 微信二维码
				case 11:
					setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
					break;
				// 支付宝二维码
				case 12:
					setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
					break;
				// For e-commerce codes, status 2 means a URL image is loaded for the coil index in
				// m_lParam2 through setQrCodeEc. Other statuses use the e-commerce bitmap. The
				// single-code switch only decides whether the spinner is stopped and the layer is
				// hidden first.
				case 230:
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单付开关是否打开
						if (2 == vendInfo.m_lParam1) {
							setQrCodeEc(true, vendInfo.m_lParam1, vendInfo.m_lParam2);
						} else {
							setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}

					} else { // 多通道支付方式，要判断多通道上的支付方式和单通道上的支付方式是否都关闭
						if (2 == vendInfo.m_lParam1) {
							setQrCodeEc(false, vendInfo.m_lParam1, vendInfo.m_lParam2);
						} else {
							setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}
					}

					break;

				// These events close the dialog, and with it the trade, unless the show type is 2
				// or 3.
				case 16:
				case 17:
				case 450:
					dismiss();
					break;
				// Remaining-time events are only logged here. The button label comes from this
				// dialog's own handler countdown.
				case 34: // 支付时间剩余
					Log.d(TAG, "UPDATE_PAY_TIME,time=" + vendInfo.m_lParam1);
					break;
				case 851: // 时间
					Log.d(TAG, "REQ_TIME_COUNT,time=" + vendInfo.m_lParam1);
					break;

				case 19: // 执行出货的命令

					// Refreshes the product panel in case the selection changed while vending. A
					// null selection leaves the panel as it was.
					Coil_info tempCoil = TcnVendIF.getInstance().getSelectCoilInfo(); // 如果在出货更改了选货的时候

					TcnVendIF.getInstance().LoggerInfo(TAG, "\u7b2c\u4e8c\u6b21\u9009\u62e9\u7684\u8d27\u9053 : " + tempCoil);

					if (tempCoil != null) {
						// If the image fails to load, Glide shows the empty placeholder, the same
						// one initBottomData uses.
						RequestOptions options = new RequestOptions().error(R.mipmap.empty);
						Glide.with(m_context).load(tempCoil.getImg_url()).apply(options).into(goods_logo_iv);
						goods_name_tv.setText(tempCoil.getPar_name());
						goods_price.setText("￥" + tempCoil.getPar_price());
					}
					break;
				// 执行二维码刷新
				case 32:
					// Passes a null bitmap, so status 1 only hides the load layer and any other
					// status shows the failure state.
					setQrCode(vendInfo.m_lParam1, null);
					break;
				// Forces the failure state whatever the event parameters are.
				case 100:
					setQrCode(-1, null);
					break;
				case 108:
					setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
					break;
				// Uses the union variant that shows m_lParam4 as a toast on status -1.
				case 220:
					setQrCodeUnion(vendInfo.m_lParam1, vendInfo.m_lParam4,
							TcnVendIF.getInstance().getUnionQRCodeBitmap());
					break;
				// Either setting of the single-code switch makes the same call with the union
				// bitmap.
				case 572:
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单付开关是否打开
						setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					} else { // 多通道支付方式，要判断多通道上的支付方式和单通道上的支付方式是否都关闭
						setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					}
					break;
				// Either setting of the single-code switch makes the same call with the ICBC
				// bitmap.
				case 570: // 工银e支付
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单付开关是否打开
						setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					} else { // 多通道支付方式，要判断多通道上的支付方式和单通道上的支付方式是否都关闭
						setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					}
					break;
				// All other event ids are ignored while the dialog is registered.
				default:
					break;
			}
		}

	}
}
