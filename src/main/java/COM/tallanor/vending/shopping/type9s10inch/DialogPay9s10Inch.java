/*
 * Runs a vending-machine payment dialog for the currently selected slot. show registers a vend
 * event listener, fills in the product name, image and price, and starts a loading spinner until a
 * QR code arrives. It also starts a countdown on the back button that dismisses the dialog when it
 * reaches zero. VendListener turns each QR event into a setQrCode call, which hides the loading
 * layout on success or shows a failure image and text otherwise. dismiss is guarded by the shared
 * pay-showing flag in UICommon, so its teardown runs once per show: it unregisters the listener,
 * closes the trade unless the show type is 2 or 3, and dismisses any face-pay dialog opened from
 * here.
 */
package com.tallanor.vending.shopping.type9s10inch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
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
import com.tallanor.vending.pay.facePay.DialogPayAliFaceSign;

/**
 * 支付界面弹框
 *
 */
public class DialogPay9s10Inch extends DialogBase implements View.OnClickListener {
	private static final String TAG = "DialogPay9s10Inch";
	
	//倒计时退出
	public static final int COUNT_DOWN_BTN_BACK = 2020;
	//商品名称
	private TextView pay_goods_name;
	//商品价格
	private TextView pay_goods_price;
	
	/**
	 * Loaded in initAnim and released in deInit.
	 */
	private Animation anim_pay;
	// 微信 二维码下载动画
	private RotateAnimation m_AnimLoad;
	private Animation m_AnimGoods = null;
	private Context m_context = null;
	/**
	 * Pixel size for the small tail of the pay-time text. init lowers it to 16 or 14 for some
	 * screen types. It is read only when getSpanPayTimeString first builds its span.
	 */
	private int m_iPageSmallFont = 20;
	
	private TextView alipay_pay_face_text_small;
	private TextView alipay_pay_face_text;
	private TextView scan_pay_text;
	private TextView change_face_pay;
	private TextView goods_content_text;
	private ImageView goods_image;
	private ImageView alipay_pay_face_image;
	private ImageView scan_pay_image;
	private ImageView scan_pay_alipay_image;
	private ImageView scan_pay_weixin_image;
	
	private TcnImageView goods_pay_scan_code;
	
	/**
	 * Read by initShow: while false, the old QR image is cleared and the spinner restarted.
	 * dismiss resets it to false.
	 */
	private boolean m_bhasQrcode = false; 
	
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;// 微信加载progress
	private ImageView m_pay_loading_wx = null;// 微信加载图
	private TextView m_pay_loading_tips_wx = null;// 微信加载文字Tips
	/**
	 * Keeps the layout's original loading tip, so initDismiss can restore it after setQrCode has
	 * replaced it with the failure message.
	 */
	private CharSequence m_loadingTipsText = null;
	/**
	 * dismiss skips initDismiss when this is 2 or 3.
	 */
	private int m_showType = 1;
	/**
	 * pay_select_type and scan_code_pay are toggled so that only one of them is visible: the
	 * method chooser or the scan-code panel.
	 */
	private ConstraintLayout pay_select_type,alipay_select_layout,scan_select_layout,scan_code_pay;
	private Button pay_back;
	/**
	 * Holds the face-pay dialog most recently opened by onClick, so that dismiss can close it as
	 * well.
	 */
	private DialogPayAliFaceSign m_DialogPay;
	
	/**
	 * Seconds left before the countdown dismisses the dialog. countDownBtnBack resets it to 60 and
	 * each handler tick lowers it by one.
	 */
	public int timeScond_T = 60;
	/**
	 * Handler built without a Looper, so it binds to the looper of the thread that constructs the
	 * dialog. Trace: tick 1 turns 60 into 59 and shows 59. Ticks 2 to 59 show 58 down to 1. Tick
	 * 60 reaches 0 and dismisses, about 59 seconds after the first tick.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			if (msg.what == COUNT_DOWN_BTN_BACK) {
				timeScond_T--;
				if (timeScond_T <= 0) {
					dismiss();
				}else {
					setPayTime(timeScond_T);
				}
				// The next tick is posted only while the dialog is visible, so the chain ends by
				// itself after dismiss.
				if (isShowing()) {
					handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
				}
				
			}
		};
	};

	/**
	 * Applies the fixed dialog style, then init inflates the layout and sizes the window.
	 */
	public DialogPay9s10Inch(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);

		init(context);
		
	}
	
	
	/**
	 * Unlike the one-argument constructor, this does not call init, so no layout is inflated and
	 * the view fields stay unset.
	 */
	public DialogPay9s10Inch(Context context, int theme) {
		super(context, theme);
		
	}

	
	
	/**
	 * Removing pending ticks first keeps a single chain running. Without it, a second show would
	 * add a second chain and the countdown would run twice as fast.
	 */
	public void countDownBtnBack() {

		timeScond_T = 60;
		handler.removeMessages(COUNT_DOWN_BTN_BACK);
		handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
	}
	
	@Override
	public void dismiss() {
		// The window is hidden first in every case. The guard below then makes the rest run only
		// for a dialog that show marked as visible, so repeated calls tear down once.
		super.dismiss();
		if (!UICommon.getInstance().isPayShowing()) {
			return;
		}
		
		m_bhasQrcode = false;
		UICommon.getInstance().setPayShow(false);
		// Stops QR and close events from reaching this dialog once it is hidden.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		if (2 == m_showType || 3 == m_showType) {

		} else {
			initDismiss();
		}
		
		// Called on every teardown path, not only from the back button.
		TcnVendIF.getInstance().reqRemoveTimeCount();
		if (m_DialogPay != null) {
			m_DialogPay.dismiss();
		}
	}
	
	/**
	 * The alipay_select_layout case falls through into the face-pay cases. Face pay sets the
	 * Alipay face flag, clears the WeChat one and opens a new DialogPayAliFaceSign. The scan cases
	 * clear both flags and swap the chooser for the scan panel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_select_layout:
			
		case R.id.change_face_pay:
		case R.id.alipay_pay_face_image:
		case R.id.alipay_pay_face_text:
		case R.id.alipay_pay_face_text_small:
			TcnShareUseData.getInstance().setAliFacePay(true);
			TcnShareUseData.getInstance().setWXfacePay(false);
			m_DialogPay = new DialogPayAliFaceSign(m_context);
			m_DialogPay.show();
			break;
		case R.id.scan_select_layout:
		case R.id.scan_pay_image:
		case R.id.scan_pay_text:
		case R.id.scan_pay_alipay_image:
		case R.id.scan_pay_weixin_image:
			TcnShareUseData.getInstance().setAliFacePay(false);
			TcnShareUseData.getInstance().setWXfacePay(false);
            pay_select_type.setVisibility(View.GONE);
            scan_code_pay.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/** 支付界面返回按钮记录 */
	private class ButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The back button ends the effective time and removes the time count before
			// dismissing.
			switch (v.getId()) {
			case R.id.pay_back:
				// 请求结束当前时间点
				TcnVendIF.getInstance().reqEndEffectiveTime();
				TcnVendIF.getInstance().reqRemoveTimeCount();
				dismiss();
				break;
			default:
				break;
			}

		}
	}
	
	private ButtonClick m_BtnClickListener = new ButtonClick();
	/*
	 * 初始化
	 */
	private void init(Context context) {
		m_context = context;
		// Inflated with a null parent, so the window parameters set below decide the dialog size.
		View view = View.inflate(m_context, R.layout.app_dialog_pay_type_select_refrigerator, null);
		
		setContentView(view);
		
		pay_goods_name = (TextView) findViewById(R.id.pay_goods_name);
		pay_goods_price = (TextView) findViewById(R.id.pay_goods_price);
		alipay_pay_face_text = (TextView) findViewById(R.id.alipay_pay_face_text); 
		alipay_pay_face_text_small = (TextView) findViewById(R.id.alipay_pay_face_text_small);
		scan_pay_text = (TextView) findViewById(R.id.scan_pay_text);
		change_face_pay = (TextView) findViewById(R.id.change_face_pay);
		goods_content_text = (TextView) findViewById(R.id.goods_content_text);
		goods_image = (ImageView) findViewById(R.id.goods_image);
		alipay_pay_face_image = (ImageView) findViewById(R.id.alipay_pay_face_image);
		scan_pay_image = (ImageView) findViewById(R.id.scan_pay_image);
		scan_pay_alipay_image = (ImageView) findViewById(R.id.scan_pay_alipay_image);
		scan_pay_weixin_image = (ImageView) findViewById(R.id.scan_pay_weixin_image);
		goods_pay_scan_code = (TcnImageView) findViewById(R.id.goods_pay_scan_code);
		m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
		m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);
		// Read here, before any QR event can change the tip text.
		m_loadingTipsText = m_pay_loading_tips_wx.getText();
		pay_select_type = (ConstraintLayout) findViewById(R.id.pay_select_type);
		alipay_select_layout = (ConstraintLayout) findViewById(R.id.alipay_select_layout);
		scan_select_layout = (ConstraintLayout) findViewById(R.id.scan_select_layout);
		scan_code_pay = (ConstraintLayout) findViewById(R.id.scan_code_pay);
		
		pay_back = (Button) findViewById(R.id.pay_back);
		
		change_face_pay.setOnClickListener(this);
		alipay_select_layout.setOnClickListener(this);
		alipay_pay_face_image.setOnClickListener(this);
		alipay_pay_face_text.setOnClickListener(this);
		alipay_pay_face_text_small.setOnClickListener(this);
		scan_select_layout.setOnClickListener(this);
		scan_pay_image.setOnClickListener(this);
		scan_pay_text.setOnClickListener(this);
		scan_pay_alipay_image.setOnClickListener(this);
		scan_pay_weixin_image.setOnClickListener(this);
		
		
		// The back button gets its own listener, so the onClick switch above never receives it.
		pay_back.setOnClickListener(m_BtnClickListener);
		
		
		
		
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			
		} else {
			
		}

		// Must run before show, because startAnimLoad uses m_AnimLoad.
		initAnim(m_context);

		Window window = getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

		// The dialog sits at the top when the advert is at the bottom, and at the bottom
		// otherwise. The y values below offset it from that edge.
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			window.setGravity(Gravity.TOP);
		} else {
			window.setGravity(Gravity.BOTTOM);
		}
		WindowManager.LayoutParams params = window.getAttributes();

		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Pixel heights and offsets are chosen by screen type number. Example: type 6 gives height
		// 980 and y 50. A type not listed keeps the window's own height and offset, and the font
		// stays at 20.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 1397;
		} else if (6 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 980;
			// 设置Dialog距离底部的距离
			params.y = 50;
		} else if (1 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 1290;
			} else {
				params.height = 858;
			}
			// 设置Dialog距离底部的距离
			params.y = 35;
			m_iPageSmallFont = 16;
		} else if (2 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 698;
			// 设置Dialog距离底部的距离
			params.y = 35;
		} else if (3 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 998;
			} else {
				params.height = 998;
			}
			m_iPageSmallFont = 16;
		} else if (4 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 698;
			// 设置Dialog距离底部的距离
			params.y = 35;
		} else if (11 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 490;
		} else if (9 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 734;
		} else if (7 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 628;
		} else if (8 == TcnVendIF.getInstance().getScreenType()) {
			// Types 8 and 10 also fix the width, shift it horizontally and force bottom gravity
			// whatever the advert setting.
			params.width = 604;
			params.x = 420;
			params.height = 560;
			window.setGravity(Gravity.BOTTOM);
		} else if (10 == TcnVendIF.getInstance().getScreenType()) {
			params.width = 750;
			params.x = 430;
			params.height = 750;
			window.setGravity(Gravity.BOTTOM);
		} else if (13 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 952;
			// 设置Dialog距离底部的距离
			params.y = 49;
		} else if (14 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 1600;
			} else {
				params.height = 1010;
			}
			// 设置Dialog距离底部的距离
			params.y = 40;
		} else if (15 == TcnVendIF.getInstance().getScreenType()) {
			params.height = 660;
			// 设置Dialog距离底部的距离
			params.y = 30;
		} else if (16 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				params.height = 1220;
			} else {
				params.height = 815;
			}
			// 设置Dialog距离底部的距离
			params.y = 30;
			m_iPageSmallFont = 14;
		} 

		// Nothing behind the dialog is dimmed.
		params.dimAmount = 0f;

		// None of the changes to params take effect until this call.
		window.setAttributes(params);
		
		// Starts with both face flags off and the scan panel showing, so the chooser is hidden
		// from the start.
		TcnShareUseData.getInstance().setAliFacePay(false);
		TcnShareUseData.getInstance().setWXfacePay(false);
		pay_select_type.setVisibility(View.GONE);
        scan_code_pay.setVisibility(View.VISIBLE);
	}

	/**
	 * 释放资源
	 */
	@Override
	public void deInit() {
		// Releases views, animations and listeners. After this, show and setQrCode would touch
		// null fields, so the dialog must not be shown again.
		if (pay_back != null) {
			pay_back.setOnClickListener(null);
			pay_back = null;
		}
		stopAnimLoad();
		
		if (anim_pay != null) {
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}
		m_pay_qrcode_load_layout_wx = null;
		m_pay_loading_tips_wx = null;
		m_pay_loading_tips_wx = null;
		if (goods_pay_scan_code != null) {
			goods_pay_scan_code.setImageBitmap(null);
			goods_pay_scan_code = null;
		}
		m_AnimLoad = null;
		m_AnimGoods = null;
		m_BtnClickListener = null;
		m_vendListener = null;
		
	}

	@Override
	public void backEnabled(boolean arga) {
		// Returns quietly once deInit has cleared the button.
		if (pay_back == null) {
			return;
		}

		if (arga) {
			pay_back.setEnabled(true);
		} else {
			pay_back.setEnabled(false);
		}
	}
	
	
	/* 按键按下时候的运行情况 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// TcnVendIF handles each key first. Only keys it does not consume reach the default dialog
		// handling.
		if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 初始化动画
	 */
	private void initAnim(Context context) {

		// 初始化旋转动画
		// fromDegrees 旋转的开始角度
		// toDegrees 旋转的结束角度
		// pivotXType 屏幕上Animation位置的x信息来源
		// pivotXValue x的伸缩值
		// pivotYType 屏幕上Animation位置的y信息来源
		// pivotYValue y的伸缩值
		m_AnimLoad = new RotateAnimation(0.0f, +360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 设置动画执行时间，单位毫秒
		m_AnimLoad.setDuration(1500);
		// 无限重复播放
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		// 表示当播放完后是反方向还是正方向开始积极播放，默认是从开始位置重新开始播放，对应的另一个值REVERSE是从
		// 结束位置重新开始播放。
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		// 动画开始时间
		m_AnimLoad.setStartTime(-1);

		// A linear interpolator gives a constant speed: 360 degrees every 1500 ms, which is 240
		// degrees per second.
		LinearInterpolator lin = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lin);

		// When called from init, anim_pay is still null, so the else branch runs and loads both
		// animations.
		if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		}

	}	


	private void initShow() {
		
		// The QR show type at index 4 hides the loading layout outright. Otherwise the choice
		// depends on single or multiple QR mode and on which channels are open.
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(TcnShareUseData.getInstance().getQrCodeShowType())) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
		} else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(TcnShareUseData.getInstance().getQrCodeShowType())) {

		} else {

			if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
				// In single-QR mode with pay system index 0 and Alipay open, the loading layout is
				// hidden. startAnimLoad skips the spinner in the same case.
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (TcnShareUseData.getInstance().isAliPayOpen()) {
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					} else if (TcnShareUseData.getInstance().isWeixinOpen()) {

					}
				}
			} else {
				// 银行码
				TcnShareUseData.getInstance().isUnionQRCodeOpen();
				// In multiple-QR mode the loading layout is hidden only when none of the four QR
				// channels is open.
				if (TcnShareUseData.getInstance().isAliPayOpen() || TcnShareUseData.getInstance().isWeixinOpen()
						|| TcnShareUseData.getInstance().isJidongOpen()
						|| TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				} else {
					if (m_pay_qrcode_load_layout_wx != null) {
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					}
				}

			}
		}
		
		
		// The product data is filled before the spinner starts, so it shows while the QR code
		// loads.
		initBottomData();//初始化底部数据
		// 是否有二维码
		TcnVendIF.getInstance().LoggerInfo(TAG, "initShow m_bhasQrcode: " + m_bhasQrcode);
		if (!m_bhasQrcode) {
			if (goods_pay_scan_code != null) {
				goods_pay_scan_code.setImageBitmap(null);
			}

			startAnimLoad();
		}
	}

	
	/**
	 * 初始化底部数据
	 */
	private void initBottomData() {
		// The slot is drawn only when it exists and has a positive id. Otherwise the name, price
		// and image keep whatever they held before.
		Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
		
		//取值前判空处理
		if(null != coilInfo && coilInfo.getCoil_id() > 0) {
			
			TcnVendIF.getInstance().displayImage(coilInfo.getImg_url(), goods_image, R.mipmap.empty);
			pay_goods_name.setText(coilInfo.getPar_name());
			// The raw price goes through getShowPrice for display formatting.
			pay_goods_price.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coilInfo.getPar_price())));
		}
	}
	
	/**
	 * Stops the spinner, closes the trade, and resets the loading layout, QR image, spinner image
	 * and tip. A later show then starts from the loading state even if setQrCode had shown a code
	 * or a failure.
	 */
	private void initDismiss() {
		// 界面消失动画关闭
		stopAnimLoad();
		
		// 关闭交易
		closeTrade();
		
		// The loading layout is restored under these conditions. In single mode, it is restored
		// unless pay system index 0 is active with Alipay open. In multiple mode, it is restored
		// only when WeChat is open.
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
				if (TcnShareUseData.getInstance().isAliPayOpen()) {
					// 是否打开了支付宝二维码
				} else {
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					goods_pay_scan_code.setImageBitmap(null);
				}
			} else {
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				goods_pay_scan_code.setImageBitmap(null);
				
			}
		} else {
			
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				// 是否打开了微信二维码
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				goods_pay_scan_code.setImageBitmap(null);
			}

			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				// 是否打开了支付宝二维码
			}
		}

		// Undoes the failure image and text that setQrCode or setQrCodeEc may have set.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		m_pay_loading_tips_wx.setText(m_loadingTipsText);
	

	}
	
	/**
	 * 停止加载动画
	 */
	private void stopAnimLoad() {
		// 停止加载动画
		if (m_AnimLoad != null) {
			// Cancelling the animation and clearing it from the view are both done, so the spinner
			// stops even if the view has already dropped its animation.
			m_AnimLoad.cancel();
		}
		// 停止加载动画
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}
	}
	
	/**
	 * 关闭交易
	 */
	private void closeTrade() {
		// Passes the refund flag that show set to true.
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}
	
	
	@Override
	public void show() {
	    // super.show comes first, so isShowing is already true when the first countdown tick
	    // checks whether to post the next one.
	    super.show();
	    // 注册消息
	    TcnVendIF.getInstance().registerListener(m_vendListener);
	    // 画面初始化
	    initShow();
	    // The first tick is handled later on the handler's looper, after the pay-showing flag
	    // below is set.
	    countDownBtnBack();
		UICommon.getInstance().setPayShow(true);
		UICommon.getInstance().setCanRefund(true);
	}


	
	/**
	 * 开始加载动画
	 */
	private void startAnimLoad() {

		// The spinner runs only when a QR pay channel exists. In single mode with pay system index
		// 0 and Alipay open it stays still, which matches initShow hiding the layout.
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (TcnShareUseData.getInstance().isAliPayOpen()) {
						
					} else {
						if (m_pay_loading_wx != null) {
							m_pay_loading_wx.startAnimation(m_AnimLoad);
						}
					}
				} else {

					// 加载中动画
					if (m_pay_loading_wx != null) {
						m_pay_loading_wx.startAnimation(m_AnimLoad);
					}
				}
			}
		} else {

			// 加载中动画
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (m_pay_loading_wx != null) {
					m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			}

		}

	}
	/*
	 * 付款倒计时
	 */
	private void setPayTime(int timeScond) {
		
		// No context means the back text cannot be built, so nothing is shown.
		if (m_context == null) {
			return;
		}

		String strText = "";
		// Screen inch index 1 formats the text as back text plus "(59s)". Other screens use back
		// text, a space and "59".
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			strText = m_context.getString(R.string.app_languagsinput_back) + "(" + String.valueOf(timeScond) + "s)";
			if (pay_back != null) {
				pay_back.setText(strText);
			}
		} else {
			if (5 == TcnVendIF.getInstance().getScreenType()) {
				strText = m_context.getString(R.string.app_languagsinput_back) + " " + String.valueOf(timeScond);
				if (pay_back != null) {
					pay_back.setText(strText);
				}
			} else {
				strText = m_context.getString(R.string.app_languagsinput_back) + " " + String.valueOf(timeScond);
				if (pay_back != null) {
					pay_back.setText(strText);

				}
			}
		}
		
	}
	
	/**
	 * 设置二维码界面bitmap，失败时提示信息
	 */
	private void setQrCodeUnion(int result, String message, Bitmap bitmap) {

		// A result of -1 also shows the event's message as a toast. setQrCode then shows the
		// failure image, because only 1 counts as success.
		if (-1 == result) {

			TcnUtilityUI.getToast(m_context, message);
		}
		// 显示二维码
		setQrCode(result, bitmap);
	}
	
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo poEventInfo) {
			// Events are matched by numeric ID. m_lParam1 carries the QR state, and setQrCode
			// treats only 1 as success.
			switch (poEventInfo.m_iEventID) {
			// 微信支付二维码
			case 11: {
				int iState = poEventInfo.m_lParam1;

				// The bitmap is fetched from TcnVendIF when the event arrives, not taken from the
				// event itself.
				setQrCode(iState, TcnVendIF.getInstance().getWeixinCodeBitmap());
				break;
			}
			// 支付宝支付二维码
			case 12: {
				int iState = poEventInfo.m_lParam1;
				setQrCode(iState, TcnVendIF.getInstance().getAlipayCodeBitmap());
				break;
			}
			// 二维码状态，无图片
			case 32: {
				// A state with no image. With state 1 the loading layout is hidden and only a log
				// line is written.
				setQrCode(poEventInfo.m_lParam1, null);
				break;
			}
			// 银行二维码（ZG）
			case 572: {
				// 二维码状态，1 为成功
				int iStateZG = poEventInfo.m_lParam1;
				// 银行二维码，不同渠道
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					setQrCode(iStateZG, TcnVendIF.getInstance().getUnionBitmapZg());
				} else {
					setQrCode(iStateZG, TcnVendIF.getInstance().getUnionBitmapZg());
				}

				break;
			}

			case 570: {// 工行二维码
				// 二维码状态，1 为成功
				int iStateZG = poEventInfo.m_lParam1;
				// 银行二维码，不同渠道
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					setQrCode(iStateZG, TcnVendIF.getInstance().getICBCBitmap());
				} else {
					setQrCode(iStateZG, TcnVendIF.getInstance().getICBCBitmap());
				}

				break;
			}
			case 230: {
				// 二维码状态，1 为成功
				int iStateZG = poEventInfo.m_lParam1;
				// The slot number is used by setQrCodeEc to find the slot's QR pay URL.
				int iSlot = poEventInfo.m_lParam2;
				// 电商二维码
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					// State 2 loads the image from the slot's QR URL. Single mode passes true so
					// the spinner and loading layout are handled too. Any other state goes to
					// setQrCode with the e-commerce bitmap.
					if (2 == iStateZG) {
						setQrCodeEc(true, iStateZG, iSlot);
					} else {
						setQrCode(iStateZG, TcnVendIF.getInstance().getECommerceQRCode());
					}
				} else {
					if (2 == iStateZG) {
						setQrCodeEc(false, iStateZG, iSlot);
					} else {
						setQrCode(iStateZG, TcnVendIF.getInstance().getECommerceQRCode());
					}
				}

				break;
			}

			// 关闭支付界面
			case 16:
			case 17:
			// Any of these three events closes the dialog.
			case 450: {
				dismiss();
				break;
			}
			// 银行二维码
			case 220: {
				// 二维码状态，1 为成功
				int iState = poEventInfo.m_lParam1;
				// The result text comes in m_lParam4 and is shown as a toast on failure.
				String strReusltInfo = poEventInfo.m_lParam4;
				setQrCodeUnion(iState, strReusltInfo, TcnVendIF.getInstance().getUnionQRCodeBitmap());

				break;
			}
			case 100: {
				// Forces the failure image and text.
				setQrCode(-1, null);
				break;
			}
			case 108: {
				// 二维码
				int iState = poEventInfo.m_lParam1;
				setQrCode(iState, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
				break;
				
			}
			case 34: {// 更新支付时间
				// 时间
				int iTime = poEventInfo.m_lParam1;
				// Only logged. The on-screen countdown comes from the handler, not from this
				// event.
				Log.d("DialogPay9s10Inch", "UPDATE_PAY_TIME,time=" + String.valueOf(iTime));
				break;
			}
			case 851: {
				int iState = poEventInfo.m_lParam1;
				// Only logged.
				Log.d("DialogPay9s10Inch", "REQ_TIME_COUNT,time=" + String.valueOf(iState));
				break;
			}
			default:
				break;
			}
		}
	}

	private VendListener m_vendListener = new VendListener();
	/**
	 * 设置二维码界面bitmap
	 * 
	 * @param result
	 * @param bitmap
	 */
	private void setQrCode(int result, Bitmap bitmap) {

		// The spinner is stopped for any result, so a failure leaves the failure image still.
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}
		// Only 1 counts as success. Any other value, such as 0, 2 or -1, shows the failure image
		// and text.
		if (1 == result) {
			// 是否显示二维码加载界面
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			// A null or recycled bitmap is not drawn, but the loading layout stays hidden and a
			// log line is written.
			if (null != bitmap && !bitmap.isRecycled()) {
				// 显示二维码图片
				goods_pay_scan_code.setImageBitmap(bitmap);
			} else {
				TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCode bitmap isRecycled");
			}

		} else {
			// 生成二维码失败
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.app_notify_load_fail));
		}
	}

	/**
	 * 设置二维码界面bitmap
	 *
	 * @param bResult
	 * @param iState
	 * @param iSlot
	 */
	private void setQrCodeEc(boolean bResult, int iState, int iSlot) {

		// True is passed in single-QR mode. The spinner is stopped, the loading layout hidden, and
		// the slot's QR URL loaded into the code view with the fail image as placeholder. If the
		// slot is missing, the failure image and text are shown.
		if (bResult) {
			if (m_pay_loading_wx != null) {
				m_pay_loading_wx.clearAnimation();
			}
			if (2 == iState) {
					// 是否显示二维码加载界面
					m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(iSlot);
					if (coilInfo != null) {
						TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), goods_pay_scan_code, R.mipmap.juy);
					} else {
						// 生成二维码失败
						m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
						m_pay_loading_tips_wx.setText(m_context.getString(R.string.app_notify_load_fail));
					}
			} else {
				// 生成二维码失败
				m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.app_notify_load_fail));
			}

		} else {
		
			// False is passed in multiple-QR mode. Only the image is loaded, so the spinner and
			// loading layout are left as they were.
			if (2 == iState) {
				Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(iSlot);
				if (coilInfo != null) {
					TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), goods_pay_scan_code, R.mipmap.juy);
				}

			}
			
		}
	}
    /**
     * 获取带字体大小的支付计时字符串
     * @param timeSecond
     */
    private SpannableStringBuilder m_stringBuilder = null;
    /**
     * The builder and span are created once and reused on each call. The span's pixel size is
     * fixed from m_iPageSmallFont at its first use.
     */
    private AbsoluteSizeSpan m_textSizeSpan = null;
	private SpannableStringBuilder getSpanPayTimeString(int timeSecond) {
		if (null == m_stringBuilder){
			m_stringBuilder = new SpannableStringBuilder();
		}
		if (null == m_textSizeSpan){
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}
		// Both the text and the old span are cleared, so each call rebuilds the string from
		// scratch.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(String.valueOf(timeSecond));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
		// Only the trailing not-back tip gets the small font. Example: a 6-character start tip,
		// timeSecond 30 and a 1-character end tip give start = 6 + 1 + 2 + 1 + 1 = 11.
		int start = m_stringBuilder.length();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
		int end = m_stringBuilder.length();
		// With an exclusive-exclusive span, text appended later would not take the small size.
		m_stringBuilder.setSpan(m_textSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 

		return m_stringBuilder;
	}
}
