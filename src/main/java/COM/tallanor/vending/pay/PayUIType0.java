/*
 * Runs a single shared payment dialog: it shows the chosen product, a payment QR code or its
 * loading and failure states, and a countdown on the back button. init inflates the layout into a
 * DialogPay, binds every view field and sizes the window, so it must run before show or
 * dismissDialog touch those fields. show registers a VendListener, fills the product data and
 * starts the animations. Events from TcnVendIF then load the QR code and update or end the
 * countdown. dismissDialog unregisters the listener, resets the views for the next show and closes
 * the trade, and deInit drops the view references.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Holds one set of view references at a time, so calling init again with another dialog replaces
 * the references bound for the earlier one.
 */
public class PayUIType0 {
	// =============================== 常量定义 =======================================
	private final static String TAG = "PayUIType0";
	// 单例
	private static PayUIType0 m_Instance = null;

	// ======================================= Fields ======================================
	// 支付页主体UI showUI
	private int m_iPageSmallFont = 20;// 小号字体

	/**
	 * Reused by getSpanPayTimeString, which clears it on each call, so every caller gets the same
	 * object back.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	private AbsoluteSizeSpan m_textSizeSpan = null;
	/**
	 * Its label carries the countdown written by setPayTime.
	 */
	private Button m_btn_back = null;// 返回

	/* ================= 微信 ================= */
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;// 微信二维码加载中布局
	private RelativeLayout m_pay_qrcode_layout_wx = null;// 微信二维码背景布局
	private LinearLayout pay_img_logo = null;// 支付 二维码 背景
	private TextView pay_text_tips = null;  // 支付上方图标 文字提示
	private TextView pay_tips = null; // 支付提示
	private TextView m_pay_goods_name = null;// 商品名称
	private TextView m_pay_goods_slotno = null;// 商品货道号
	private TextView m_pay_goods_price = null;// 商品价格
	private ImageView m_pay_goods_picture = null;// 商品图片
	/**
	 * Filled by setBitmapPay from the bitmap held by TcnVendIF.
	 */
	private TcnImageView pay_advert_image = null;//背景图
	private TcnImageView m_pay_qrcode_wx = null;// 二维码
	/**
	 * Spins with m_AnimLoad while a code is pending; the failure paths swap in a fallback image
	 * and initDismiss puts the spinner image back.
	 */
	private ImageView m_pay_loading_wx = null;// 加载图片
	private ImageView paylogo = null; // 支付图标
	private TextView m_pay_loading_tips_wx = null;// 加载提示

	// ======================================= Anim ========================================
	private RotateAnimation m_AnimLoad = null;
	/**
	 * Played on the product picture by startAnimGoods each time the dialog is shown.
	 */
	private Animation m_AnimGoods = null;
	/**
	 * Played by anim(), whose listener dismisses the dialog when the animation ends.
	 */
	private Animation anim_pay = null;

	private Context m_context = null;// 上下文对象
	private DialogPay m_dialogPay = null;
	private TextView pay_goods_introduces = null; // 商品详情
	private LinearLayout llGoodsIntroduces = null;//商品介绍父控件

	// 支付图标提示文字
	private String payTip = "";
	/**
	 * Both listeners are made once per instance, so show and dismissDialog register and unregister
	 * the same VendListener object.
	 */
	private ButtonClick m_BtnClickListener = new ButtonClick();
	private VendListener m_vendListener = new VendListener();

	// =============================== 构造函数 =======================================
	// 获取单例
	public static synchronized PayUIType0 getInstance() {
		if (m_Instance == null) {
			m_Instance = new PayUIType0();
		}
		return m_Instance;
	}

	// =============================== 其它方法 =======================================

	private void getMachineIcon(ImageView view) {
		if (view == null || pay_text_tips == null) {
			return;
		}
		String path = TcnUtility.getExternalStorageDirectory() + "/YsConfig/payIcon";
		File dir = new File(path);
		if (!dir.exists()) {
			pay_text_tips.setVisibility(View.GONE);
			return;
		}
		File[] files = dir.listFiles();
		if (files.length <= 0) {
			pay_text_tips.setVisibility(View.GONE);
			return;
		}
		// Reads the config entry whose fields are tip text, start time, end time and show flag.
		String readValue = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_GET_PAY_ICON_TITLE");
		if (TextUtils.isEmpty(readValue)) {
			return;
		}
		// 格式: 提示文字,开始时间,结束时间,是否显示
		List<String> strings = Arrays.asList(readValue.split(","));
		if (strings.size() < 4) {
			return;
		}
		payTip = strings.get(0);
		String isShow = strings.get(3);
		// changerTime returns an empty string for a time it cannot parse, and withinDateTime then
		// fails to parse it and returns false, so the tip stays hidden.
		if (isShow.equals("1") && withinDateTime(changerTime(strings.get(1)), changerTime(strings.get(2)))) {
			pay_text_tips.setVisibility(View.VISIBLE);
			pay_text_tips.setText(payTip);
			// The order of listFiles results is not defined by File, so which file counts as the
			// first depends on the file system.
			view.setImageURI(Uri.fromFile(new File(files[0].getAbsolutePath())));
		}
	}

	/**
	 * Turns "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss", for example "…T08:30:00Z" into "…
	 * 08:30:00". SimpleDateFormat.parse(String) reads from the start and ignores trailing text, so
	 * the " UTC" suffix is not applied and the clock fields pass through unchanged. A parse
	 * failure yields an empty string.
	 */
	private String changerTime(String timeString) {
		timeString = timeString.replace("Z", " UTC");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date parse = null;
		try {
			parse = simpleDateFormat.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (parse == null) {
			return "";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = dateFormat.format(parse);
		return time;

	}


	/**
	 * Inclusive at both ends and at whole-second precision: the current time is formatted and
	 * parsed back to drop milliseconds. For example, with an end of 18:00:00, a current time of
	 * 18:00:00.400 becomes 18:00:00 and still counts as inside. If either bound fails to parse,
	 * the result is false.
	 */
	public static boolean withinDateTime(String s, String e) {
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nows = fmt.format(now);
		Date begin = null;
		Date end = null;
		try {
			now = fmt.parse(nows);
			begin = fmt.parse(s);
			end = fmt.parse(e);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		boolean bflag = false;
		if (begin != null && end != null) {
			long nowTime = now.getTime();
			long beignTime = begin.getTime();
			long endTime = end.getTime();
			if (nowTime >= beignTime && nowTime <= endTime) {
				//开始时间到结束时间  显示
				bflag = true;
			}
		}
		return bflag;
	}
	/**
	 * Binds the views and window for one dialog and must run before show. The layout comes from
	 * UICommon, and the window height, offset and small font size are chosen by TcnVendIF's screen
	 * type.
	 */
	public void init(DialogPay dialogPay, Context context) {
		m_context = context;

		final View mView = View.inflate(context, UICommon.getInstance().getPayLayout(), null);
		// The content is set first because the findViewById calls below search the dialog's
		// content view.
		dialogPay.setContentView(mView);

		m_dialogPay = dialogPay;

		m_pay_goods_picture = (ImageView) dialogPay.findViewById(R.id.pay_goods_picture);
		m_pay_goods_name = (TextView) dialogPay.findViewById(R.id.pay_goods_name);
		m_pay_goods_slotno = (TextView) dialogPay.findViewById(R.id.pay_goods_slotno);
		m_pay_goods_price = (TextView) dialogPay.findViewById(R.id.pay_goods_price);

		m_pay_loading_wx = (ImageView) dialogPay.findViewById(R.id.pay_loading_wx);
		m_pay_loading_wx.setBackgroundColor(Color.WHITE);
		m_pay_qrcode_load_layout_wx = (RelativeLayout) dialogPay.findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_qrcode_layout_wx = (RelativeLayout) dialogPay.findViewById(R.id.pay_qrcode_layout_wx);
		m_pay_qrcode_wx = (TcnImageView) dialogPay.findViewById(R.id.pay_qrcode_wx);
		m_pay_loading_tips_wx = (TextView) dialogPay.findViewById(R.id.pay_loading_tips_wx);

		pay_advert_image = (TcnImageView) dialogPay.findViewById(R.id.pay_advert_image);
		pay_img_logo = (LinearLayout) dialogPay.findViewById(R.id.pay_img_logo);
		pay_text_tips = (TextView) dialogPay.findViewById(R.id.pay_text_tips);
		pay_tips = (TextView) dialogPay.findViewById(R.id.pay_tips);
		// Guarded because the layout chosen by getPayLayout may not contain this view, in which
		// case findViewById returns null.
		if (pay_tips != null) {
			pay_tips.setText(TcnShareUseData.getInstance().getPayTips());
		}
		paylogo = (ImageView) dialogPay.findViewById(R.id.paylogo);
		// Also called from show, so the time window is checked again each time the dialog appears.
		getMachineIcon(paylogo);
		m_btn_back = (Button) dialogPay.findViewById(R.id.pay_back);
		m_btn_back.setOnClickListener(m_BtnClickListener);

		// Animations must exist before show, since initShow starts them.
		initAnim(context);
		// --初始化对话框
		Window window = dialogPay.getWindow();
		// --设置动画
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		// --设置位置。

		if (true == TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			window.setGravity(Gravity.TOP);
		} else {
			window.setGravity(Gravity.BOTTOM);
		}

		// --设置对话框大小
		WindowManager.LayoutParams lp = window.getAttributes();

		// -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the full width unless
		// a screen type below sets a fixed width.
		lp.width = -1;
		TcnVendIF.getInstance().LoggerDebug(TAG,
				"getScreenType: " + TcnVendIF.getInstance().getScreenType());
		// Heights and offsets are in pixels, with y measured from the gravity edge. A screen type
		// not listed here keeps the window's existing height.
		if (5 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 1397;
		} else if (6 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 980;
			lp.y = 50;
		} else if (1 == TcnVendIF.getInstance().getScreenType())
		{
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 1290;
			} else {
				lp.height = 858;
			}
			lp.y = 35;
			m_iPageSmallFont = 16;
		} else if (2 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 698;
			lp.y = 35;
		} else if (3 == TcnVendIF.getInstance().getScreenType())// 768x1366
		{
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 998;
			} else {
				lp.height = 998;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
			m_iPageSmallFont = 16;
		} else if (4 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 698;
			lp.y = 35;
		} else if (11 == TcnVendIF.getInstance().getScreenType())
		{
			if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
				// 禁止自己嵌入合作商广告
				lp.height = 490;
			} else {
				lp.height = 765;
			}
		} else if (9 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
				lp.height = 780;
			} else {
				lp.height = 1235;
			}
		} else if (7 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
				lp.height = 628;
			} else {
				lp.height = 978;
			}
		} else if (8 == TcnVendIF.getInstance().getScreenType()) {
			// These two types use a fixed-size box shifted right by x, and they force bottom
			// gravity regardless of the advert setting above.
			lp.width = 604;
			lp.x = 420;
			lp.height = 560;
			window.setGravity(Gravity.BOTTOM);
		} else if (10 == TcnVendIF.getInstance().getScreenType()) {
			lp.width = 750;
			lp.x = 430;
			lp.height = 750;
			window.setGravity(Gravity.BOTTOM);
		} else if (13 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 952;
			lp.y = 49;
		} else if (14 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 1600;
			} else {
				lp.height = 1010;
			}
			lp.y = 40;
		} else if (15 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 660;
			lp.y = 30;
		} else if (16 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 1220;
			} else {
				lp.height = 815;
			}
			lp.y = 30;
			m_iPageSmallFont = 14;
		}

		// Zero dim keeps the screen behind the dialog at full brightness.
		lp.dimAmount = 0f;
		// --设置对话框
		window.setAttributes(lp);
		setBitmapPay();
		// Bound after the window setup; these two views are first read in initData, which runs
		// from show.
		pay_goods_introduces = (TextView) dialogPay.findViewById(R.id.pay_goods_introduces);
		llGoodsIntroduces = (LinearLayout) dialogPay.findViewById(R.id.ll_goods_introduces);
	}

	// 显示
	public void show() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");

		// --注册事件
		TcnVendIF.getInstance().registerListener(m_vendListener);

		// --初始化显示
		initShow();
		getMachineIcon(paylogo);

		UICommon.getInstance().setPayShow(true);
		// closeTrade reads this flag when the dialog is dismissed.
		UICommon.getInstance().setCanRefund(true);
	}

	// 隐藏
	public void dismissDialog() {
		// The isPayShowing guard makes a repeated call a no-op, so the listener is not
		// unregistered twice and the trade is not closed twice.
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");

		if (false == UICommon.getInstance().isPayShowing()) {
			return;// END
		}
		UICommon.getInstance().setPayShow(false);

		// --注销事件
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		// --初始化隐藏
		initDismiss();
	}

	// 释放
	public void deInit() {
		// Stops the animations and drops listeners, bitmaps and most view references; init has to
		// run again before the next show or dismiss.
		if (m_btn_back != null) {
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}

		stopAnimLoad();
		stopAnimGoods();
		if (anim_pay != null) {
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}
		// --位图
		m_pay_qrcode_load_layout_wx = null;
		m_pay_qrcode_layout_wx = null;
		m_pay_goods_name = null;
		m_pay_goods_slotno = null;
		m_pay_goods_price = null;
		m_pay_goods_picture = null;
		if (m_pay_qrcode_wx != null) {
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}
		if (pay_advert_image != null) {
			pay_advert_image.setImageBitmap(null);
			pay_advert_image = null;
		}

		m_pay_loading_tips_wx = null;
		m_AnimLoad = null;
		m_AnimGoods = null;
	}

	// --初始化动画
	private void initAnim(Context context) {
		// The rotation pivots at half the view's width and height, so the spinner turns in place.
		m_AnimLoad = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 1500毫秒的间隔
		m_AnimLoad.setDuration(1500);
		// 设置重复次数
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		// 重复类型（重新开始）
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		// 从第一帧开始
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		// 速度
		LinearInterpolator interpolator = new LinearInterpolator();
		m_AnimLoad.setInterpolator(interpolator);
		// ================================================================================

		if (5 == TcnVendIF.getInstance().getScreenType())
		{
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		} else {
			if (anim_pay != null) {
				m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
			} else {
				m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
				anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
			}
		}
	}

	/**
	 * Decides which QR areas start hidden, then fills data and starts animations in that order. QR
	 * show type 4 hides both QR layouts and type 10 leaves them as they are. In single-code mode,
	 * the first pay system type with isAliPayOpen() true hides both; in multi-code mode, only the
	 * loading layout is hidden, and only when all four QR methods are closed.
	 */
	private void initShow() {
		// --如果是不显示二维码，隐藏布局
		String qrcodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrcodeShowType)) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		} else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrcodeShowType)) {
			// 此类型不处理
		} else {
			if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {// 官方支付
					if (TcnShareUseData.getInstance().isAliPayOpen()) {// 支付宝打开
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
						m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					} else {
						if (TcnShareUseData.getInstance().isWeixinOpen()) {
							// 微信
						}
					}
				}
			} else {
				// 所有二维码支付都关闭时隐藏加载布局
				if (false == TcnShareUseData.getInstance().isAliPayOpen()
						&& false == TcnShareUseData.getInstance().isWeixinOpen()
						&& false == TcnShareUseData.getInstance().isJidongOpen()
						&& false == TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
					if (m_pay_qrcode_load_layout_wx != null) {
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					}
				}
			}
		}

		// Hides the QR area as a whole when TcnVendIF reports no QR code.
		if (TcnVendIF.getInstance().isNotHasQrCode()) {
			if (pay_img_logo != null) {
				pay_img_logo.setVisibility(View.GONE);
			}
		}
		// ==============================================================

		// --初始数据
		initData();
		// --加载动画图片
		startAnimLoad();
		// --商品图片动画
		startAnimGoods();
	}

	/**
	 * Returns the dialog to its loading state for the next show: empty labels, spinner stopped,
	 * trade closed, QR layout hidden, loading layout and spinner visible and the old bitmap
	 * cleared. These resets are skipped for the first pay system type while isAliPayOpen() is true
	 * in single-code mode, and in multi-code mode when isWeixinOpen() is false.
	 */
	private void initDismiss() {
		// --初始空数据
		initDataEmpty();
		// --停止加载动画
		stopAnimLoad();
		// --结束支付流程
		closeTrade();
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {// 官方支付
				if (TcnShareUseData.getInstance().isAliPayOpen()) {// 支付宝
				} else {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			} else {// 其他支付
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		} else {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				// 微信
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
			if (TcnShareUseData.getInstance().isAliPayOpen()) {// 支付宝
			}
		}
		// Failure paths replace the spinner image with a fallback, so the original image is
		// restored here.
		m_pay_loading_wx.setImageResource(R.mipmap.fm_play_page_playing_loading);
		// --商品图还原成默认
		m_pay_goods_picture.setImageResource(R.mipmap.empty);
	}

	/**
	 * Writes only the bare labels without values; the picture is reloaded from the current
	 * selection.
	 */
	private void initDataEmpty() {
		m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name));
		m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));

		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));

		setGoodsImage();
	}

	/**
	 * The old QR bitmap is cleared first so the last transaction's code never shows with new
	 * product data. With no selected coil it returns early and leaves the labels as they were.
	 */
	private void initData() {
		if (m_pay_qrcode_wx != null) {
			m_pay_qrcode_wx.setImageBitmap(null);
		}

		Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coil_info == null) {
			return;// END
		}
		// --商品
		m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name) + coil_info.getPar_name());
		String boardType = TcnShareUseData.getInstance().getBoardType();

		// Slot text rules: data type 2 or control type 9 shows the coil id. Control type 26 shows
		// coils above 100 in zone B by their remainder, so 105 shows "B5", 200 shows "B0" and 100
		// stays "100". Other boards show the key number when it is positive and the coil id
		// otherwise.
		if (TcnShareUseData.getInstance().getTcnDataType().equals(TcnConstant.DATA_TYPE[2]) ||
				TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType)) {
			m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
		} else if (TcnConstant.DEVICE_CONTROL_TYPE[26].equals(boardType)) {
			// 货道号大于100时显示为B区
			if (coil_info.getCoil_id() > 100) {
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + "B" + coil_info.getCoil_id() % 100);
			} else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
			}
		} else {
			// --有按键号时显示按键号
			if (coil_info.getKeyNum() > 0) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "--A");
				if (TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())) {
					// With control type 29 and a key number present, the slot text is hidden
					// instead of showing the key number.
					m_pay_goods_slotno.setVisibility(View.GONE);
				} else {
					m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + coil_info.getKeyNum());
				}
			} else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
			}
		}

		// Screen type 5 formats the price through getShowPrice; other screens add the price label
		// to the raw value.
		if (5 == TcnVendIF.getInstance().getScreenType())
		{
			m_pay_goods_price.setText(TcnVendIF.getInstance()
					.getShowPrice(String.valueOf(coil_info.getPar_price())));
		} else {
			m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price) + coil_info.getPar_price());
		}

		setGoodsImage();

		if (false == TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				// 微信

			} else if (TcnShareUseData.getInstance().isAliPayOpen()) {
				// 支付宝
			}
		}
		// The product description block appears only when the coil has non-empty content.
		if (!TextUtils.isEmpty(coil_info.getContent())) {
			if (llGoodsIntroduces != null) {
				llGoodsIntroduces.setVisibility(View.VISIBLE);
			}
			if (pay_goods_introduces != null) {
				pay_goods_introduces.setText("" + coil_info.getContent());
			}
		} else {
			if (llGoodsIntroduces != null) {
				llGoodsIntroduces.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * When an advert is on, the view is shown but only updated if TcnVendIF holds a bitmap,
	 * otherwise it keeps its previous image. INVISIBLE, unlike GONE, keeps the view's space in the
	 * layout.
	 */
	public void setBitmapPay() {
		/** ------------------------ 处理 图片 ------------------------------------- */
		if (pay_advert_image != null) {
			if (TcnVendIF.getInstance().isHasPayAdvert()) {
				pay_advert_image.setVisibility(View.VISIBLE);
				if (TcnVendIF.getInstance().getPayBitmap() != null) {
					pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
				}
			} else {
				pay_advert_image.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Reads the current selection on every call; an empty or null URL falls back to the default
	 * picture, and a URL is loaded with that picture as placeholder.
	 */
	private void setGoodsImage() {
		Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coil_info == null) {
			return;// END
		}
		String reqLogoUrl = coil_info.getImg_url();

		if (reqLogoUrl != null && !"".equals(reqLogoUrl)) {
			TcnVendIF.getInstance().displayImage(reqLogoUrl, m_pay_goods_picture, R.mipmap.empty);
		} else {
			m_pay_goods_picture.setImageResource(R.mipmap.empty);
		}
	}

	// --商品图片动画
	private void startAnimGoods() {
		// The picture is made visible first because a view that is not visible does not show its
		// animation.
		if (m_pay_goods_picture != null && m_AnimGoods != null) {
			m_pay_goods_picture.setVisibility(View.VISIBLE);
			m_pay_goods_picture.startAnimation(m_AnimGoods);
		}
	}

	// --停止商品动画
	private void stopAnimGoods() {
		if (m_AnimGoods != null) {
			m_AnimGoods.cancel();
		}

		if (m_pay_goods_picture != null) {
			// Also removes any click listener from the picture before dropping its animation.
			m_pay_goods_picture.setOnClickListener(null);
			m_pay_goods_picture.clearAnimation();
		}
	}

	// --加载动画图片
	private void startAnimLoad() {

		// Starts the spinner only where a pending code is expected. Single-code mode needs
		// isHasQRCodePay, and for the first pay system type also needs isAliPayOpen() false.
		// Multi-code mode with show type 32 always spins and shows a loading text, otherwise it
		// needs isHasQRCodePay.
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {// 官方支付
					if (TcnShareUseData.getInstance().isAliPayOpen()) {// 支付宝
					} else {
						if (m_pay_loading_wx != null) {
							m_pay_loading_wx.startAnimation(m_AnimLoad);
						}
					}
				} else if (m_pay_loading_wx != null) {
					m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			}
		} else {
			// 是否 显示 “加载中…”/"Inloading…" 文字
			if (TcnConstant.QRCODE_SHOW_TYPE[32].equals(TcnShareUseData.getInstance().getQrCodeShowType())) {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				if (m_pay_loading_tips_wx != null) {// 显示加载中
					m_pay_loading_tips_wx.setText(R.string.app_ui_loading);
					// 0xFFF00000 is an ARGB colour: fully opaque red.
					m_pay_loading_tips_wx.setTextColor(0xFFF00000);
				}
				if (m_pay_loading_wx != null) {// 显示加载图标图片
					m_pay_loading_wx.setImageResource(R.drawable.ali_loading);
					m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			} else {
				if (TcnVendIF.getInstance().isHasQRCodePay()) {
					if (m_pay_loading_wx != null) {
						m_pay_loading_wx.startAnimation(m_AnimLoad);
					}
				}
			}
		}

	}

	// --停止加载动画
	private void stopAnimLoad() {
		// The animation is cancelled and then cleared from the view, so no stale animation stays
		// attached to the spinner.
		if (m_AnimLoad != null) {
			m_AnimLoad.cancel();
		}

		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}
	}

	// --生成二维码，失败时提示信息
	private void setQrCodeUnion(int iResult, String strQrUrl, Bitmap bmpQrCode) {
		// A result of -1 shows strQrUrl as a toast message; setQrCode then treats every result
		// other than 1 as a failure.
		if (-1 == iResult) {
			TcnUtilityUI.getToast(m_context, strQrUrl);
		}

		setQrCode(iResult, bmpQrCode);
	}

	private void setQrCodeUnionApp(int iResult, String strQrUrl, Bitmap bmpQrCode) {
		if (-1 == iResult) {
			TcnUtilityUI.getToast(m_context, strQrUrl);
		}
		setQrCode(iResult, bmpQrCode);
	}

	/**
	 * On success, type 2 loads the QR image from the coil's pay URL with the fallback as
	 * placeholder; a missing coil or any other type shows the failure state. When not successful,
	 * type 2 still loads the image into the QR view but changes no visibility.
	 */
	private void setQrCodeEc(boolean isSuccess, int iType, int iCoilID) {
		if (isSuccess) {
			if (m_pay_loading_wx != null) {
				m_pay_loading_wx.clearAnimation();
			}

			if (2 == iType) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.GONE);
				// 填充二维码数据
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(iCoilID);
				if (coil_info != null) {
					TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				} else {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					// 填充加载二维码的图片
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setImageResource(R.mipmap.juy);
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}
			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				// 填充加载二维码的图片
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setImageResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}
		} else {
			if (2 == iType) {
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(iCoilID);
				if (coil_info != null) {
					TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				}
			}
		}
	}

	// 根据位图设置二维码，1 为成功
	private void setQrCode(int iResult, Bitmap bmpQrCode) {
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}

		// Only 1 counts as success; a recycled bitmap is skipped because drawing one throws, which
		// leaves the QR view empty but shown.
		if (1 == iResult) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			if (bmpQrCode != null && !bmpQrCode.isRecycled()) {
				m_pay_qrcode_wx.setImageBitmap(bmpQrCode);
			}
		} else {
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			// 填充加载二维码的图片
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setImageResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	// --设置支付时间
	private void setPayTime(int lParam1) {
		// Writes the remaining seconds into the back button: for SCREEN_INCH[1] as label(30s), and
		// for every other screen as label 30.
		if (m_context == null) {
			return;
		}
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "("+(lParam1 + "") +"s)");
		} else if (5 == TcnVendIF.getInstance().getScreenType())
		{
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + (lParam1 + ""));
		} else {
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + (lParam1 + ""));
		}
	}

	/**
	 * Builds "start-tip N end-tip" followed by a not-back note, with the small font applied only
	 * to the note. iStart is the length before the note and iEnd the length after it. The span is
	 * made once, so it keeps the font size in effect at the first call.
	 */
	private SpannableStringBuilder getSpanPayTimeString(int lParam1) {
		if (m_stringBuilder == null) {
			m_stringBuilder = new SpannableStringBuilder();
		}

		if (m_textSizeSpan == null) {
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}

		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();

		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(String.valueOf(lParam1));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

		int iStart = m_stringBuilder.length();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
		int iEnd = m_stringBuilder.length();

		// --设置小字体
		m_stringBuilder.setSpan(m_textSizeSpan, iStart, iEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return m_stringBuilder;
	}

	private void closeTrade() {
		// Passes the refund flag that show set to true.
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}

	// 商品图片动画结束后关闭对话框
	public void anim() {
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (anim_pay != null) {
				anim_pay.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						m_dialogPay.dismiss();
					}
				});
				m_pay_goods_picture.startAnimation(anim_pay);
			}
		}
	}

	/**
	 * Null check lets this be called after deInit without effect.
	 */
	public void setButtonBackEnable(boolean bool) {
		if (m_btn_back != null) {
			m_btn_back.setEnabled(bool);
		}
	}

	// =============================================================================常规套路
	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Ends the effective time with TcnVendIF before dismissing the dialog.
			if (id == R.id.pay_back) {// --支付取消
				TcnVendIF.getInstance().reqEndEffectiveTime();
				if (m_dialogPay != null) {
					m_dialogPay.dismiss();
				}
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// =============================================================================常规套路
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			// ---事件处理---
			switch (cEventInfo.m_iEventID) {
			case 5001:
				// m_lParam1 carries the result code and m_lParam4 the QR URL for setQrCodeBlank.
				setQrCodeBlank(cEventInfo.m_lParam1, cEventInfo.m_lParam4);
				break;
			case 34:
				// 倒计时，结束时关闭对话框
				if (cEventInfo.m_lParam1 <= 0) {
					if (m_dialogPay != null) {
						m_dialogPay.dismiss();
					}
				} else {
					setPayTime(cEventInfo.m_lParam1);
				}
				break;
			}
		}
	}

	/**
	 * Result 1 shows the QR layout and loads the URL with Glide; an empty URL leaves the layout
	 * shown but the code blank. Any other result shows the failure state with the fallback set as
	 * the spinner's background.
	 */
	private void setQrCodeBlank(int iResult, String strQrUrl) {
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}

		if (1 == iResult) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(strQrUrl)) {
				Glide.with(m_context).load(strQrUrl).into(m_pay_qrcode_wx);
			}
		} else {
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			// 填充加载二维码的图片
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	// 设置二维码：1 为位图，2 为URL，其它为失败（strQrUrl 为提示文字）
	public void setQrCodeWeixin(int iResult, Bitmap bmpQrCode, String strQrUrl) {
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}

		if (1 == iResult || 2 == iResult) {

			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);// 加载布局隐藏
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);// 二维码布局显示
			m_pay_loading_wx.setVisibility(View.GONE);// 加载图标隐藏

			if (2 == iResult) {// 按URL加载
				Glide.with(m_context).load(strQrUrl).into(m_pay_qrcode_wx);
			} else {// 使用位图
				if (bmpQrCode != null && !bmpQrCode.isRecycled()) {
					m_pay_qrcode_wx.setImageBitmap(bmpQrCode);
				}
			}
		} else {// 获取失败
			m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			// 填充加载二维码的图片
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setImageResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(strQrUrl);
			m_pay_loading_tips_wx.setTextColor(0xFF000000);
		}
	}
}
