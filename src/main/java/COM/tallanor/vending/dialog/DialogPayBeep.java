/*
 * Runs a vending payment dialog that shows the selected goods, a countdown, one or two QR-code
 * slots (the wx and ali views) and a row of eight beep choice views. show() registers a vend
 * listener and fills the views from the selected coil. VendEvent then sends each event ID to a
 * setQrCode method, to the countdown or to dismiss(). dismiss() resets the views and, while the
 * shared UICommon pay flag is still set, unregisters the listener and closes the trade with its
 * refund flag. Layout, window size and animations depend on the screen inch and QR show type read
 * from TcnShareUseData.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends DialogBase, which holds the goods, QR and advert view fields this class fills. The
 * dialog is built once in the constructor and then shown and dismissed many times.
 */
public class DialogPayBeep extends DialogBase
{
	private static final String TAG = "DialogPayBeep";
	/**
	 * Container of the beep choice rows. The select face shows it, and the load face hides it.
	 */
	private View viewBeep;
	private View beepTop;
	private View beepBottom;
	private View beepHead;
	TextView tvBeepMsg;
	/**
	 * Time in ms of the last switch to the select face. It starts at 0, so the first initData
	 * always switches.
	 */
	long beforeTime;
	/**
	 * Set only when the three-argument setQrCodeWeixin reports a failure. While true, countdown
	 * events are ignored, so the failure message stays on screen instead of being dismissed at
	 * zero. initData and the next three-argument setQrCodeWeixin call clear it.
	 */
	boolean isPayfail;
	/**
	 * Prefix for the beep QR tip. When it is null or empty, only the incoming message is shown.
	 */
	String payMsg;

	/**
	 * Size for AbsoluteSizeSpan, which takes pixels when built from a single int.
	 */
	private int m_iPageSmallFont = 20;// 文字大小。

	/**
	 * Created lazily and reused for every countdown tick; getSpanPayTimeString clears it before
	 * each rebuild.
	 */
	private SpannableStringBuilder m_stringBuilder = null;

	private AbsoluteSizeSpan m_textSizeSpan = null;

	int statusA = 0;
	Bitmap bitmapA = null;
	int pos = 0;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init() calls addView.
	 */
	private ButtonClick m_BtnClickListener = new ButtonClick();
	private VendListener m_vendListener = new VendListener();

	/**
	 * Index N holds the views of rl_beepN, because init() calls addView in that order and
	 * ButtonClick maps rl_beepN to selePay(N).
	 */
	List<BeepView> listBeep;
	Map<Integer, Boolean> payMap;

	/**
	 * listBeep must be created before init(), because addView appends to it while the layout is
	 * being wired.
	 */
	public DialogPayBeep(Context context)
	{
		super(context, R.style.ui_base_Dialog_bocop);
		listBeep = new ArrayList<>();
		payMap = new HashMap<>();

		init(context);// 初始化窗口。
	}

	/**
	 * Order matters here: the listener is registered before initShow, so QR events that arrive
	 * while the views are filled are not lost. An exception in initShow is only logged, so the
	 * pay-show and refund flags are still set and dismiss() can still clean up.
	 */
	@Override
	public void show()
	{
		super.show();

		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
		TcnVendIF.getInstance().registerListener(m_vendListener);// 注册事件。

		try
		{
			initShow();// 初始化显示相关。
		} catch (Exception e)
		{
			TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: " + e);
		}

		UICommon.getInstance().setPayShow(true);/* 设置支付窗口是否显示。 */

		UICommon.getInstance().setCanRefund(true);// 默认中止后可以退款。

		// goods_details was just refreshed by initData inside initShow. In details mode with a
		// URL, the wx QR area is shown with the details image in place of the code.
		if (TcnShareUseData.getInstance().getQrCodeShowType()
				.equals(TcnConstant.QRCODE_SHOW_TYPE[4]) && goods_details != null && !goods_details.equals(""))// 显示商品详情图片
		{
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			TcnVendIF.getInstance().LoggerDebug(TAG, "显示商品详情图片");

			if (pay_goods_details != null)
				pay_goods_details.setVisibility(View.VISIBLE);

			m_pay_qrcode_wx.setVisibility(View.GONE);// 隐藏二维码。

			TcnVendIF.getInstance().displayImage(String.valueOf(goods_details), pay_goods_details,
					R.mipmap.empty);
		} else
		{
			TcnVendIF.getInstance().LoggerDebug(TAG, "不显示商品详情");
		}
	}

	/**
	 * Each call resets the views, but the guard below lets only the first call after a show
	 * unregister the listener and close the trade. For example, event 16 followed by a countdown
	 * reaching zero closes the trade once.
	 */
	@Override
	public void dismiss()
	{
		super.dismiss();
		showFaceview(STATES.SHOWSELECTDISMISS);

		setDialogTime(0);

		if (pay_goods_details != null)
			pay_goods_details.setVisibility(View.GONE);

		m_pay_qrcode_wx.setVisibility(View.VISIBLE);// 设置二维码显示出来。

		TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");

		if (!UICommon.getInstance().isPayShowing())
		{
			return;
		}

		// The flag is cleared before initDismiss, so a dismiss() triggered again during the
		// cleanup returns early.
		UICommon.getInstance().setPayShow(false);
		TcnVendIF.getInstance().unregisterListener(m_vendListener);// 去除注册事件。

		initDismiss();
	}

	/**
	 * Keys that TcnVendIF consumes never reach the dialog's default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (TcnVendIF.getInstance().analysisKeyEvent(event))
		{
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * The same SCREEN_INCH[1] test also picks the window height, the animation set, where the
	 * countdown goes and whether anim() runs.
	 */
	private int getPayLayout() {
		int layout;
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			layout = R.layout.app_dialog_pay_beep_small;
		} else {
			layout = R.layout.app_dialog_pay_beep;
		}
		return layout;
	}

	/**
	 * Inflates the layout, looks up the views, builds the animations and sizes the window.
	 * Everything after setContentView depends on the views found here.
	 */
	private void init(Context context)
	{
		m_context = context;

		/*------------初始化View------------*/
		View vContent = View.inflate(context, getPayLayout(), null);
		setContentView(vContent);

		/*
		 * 把所有的view都获取了.再在程序里面设置是否显示.是否不显示
		 */

		viewBeep = findViewById(R.id.view_beep_sele);
		beepTop = findViewById(R.id.view_beep_top);
		beepBottom = findViewById(R.id.view_beep_bottom);
		beepHead = findViewById(R.id.view_beep_Head);
		tvBeepMsg = (TextView) findViewById(R.id.tv_beep_msg);
		// Both pay layouts need all eight rl_beep ids, because addView attaches the click listener
		// at once and would throw on a missing row.
		addView(R.id.rl_beep0, R.id.iv_beep0, R.id.tv_beep0);
		addView(R.id.rl_beep1, R.id.iv_beep1, R.id.tv_beep1);
		addView(R.id.rl_beep2, R.id.iv_beep2, R.id.tv_beep2);
		addView(R.id.rl_beep3, R.id.iv_beep3, R.id.tv_beep3);
		addView(R.id.rl_beep4, R.id.iv_beep4, R.id.tv_beep4);
		addView(R.id.rl_beep5, R.id.iv_beep5, R.id.tv_beep5);
		addView(R.id.rl_beep6, R.id.iv_beep6, R.id.tv_beep6);
		addView(R.id.rl_beep7, R.id.iv_beep7, R.id.tv_beep7);

		/* -------------------------------------------------------------- */
		pay_goods_details = (ImageView) findViewById(R.id.pay_goods_details);// 商品详情
		pay_advert_image = (TcnImageView) findViewById(R.id.pay_advert);
		m_pay_goods_picture = (ImageView) findViewById(R.id.pay_goods_picture);
		m_pay_goods_name = (TextView) findViewById(R.id.pay_goods_name);
		m_pay_goods_slotno = (TextView) findViewById(R.id.pay_goods_slotno);
		m_pay_goods_price = (TextView) findViewById(R.id.pay_goods_price);
		m_pay_goods_introduction = (TextView) findViewById(R.id.pay_goods_introduction);
		/*------------微信------------*/
		m_pay_logo_wx = (ImageView) findViewById(R.id.pay_logo_wx);// 微信logo图标。
		m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
		// Clears the layout background so that only the image resource set later (spinner or
		// failure icon) is drawn.
		m_pay_loading_wx.setBackground(null);
		m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);// 二维码加载窗口。
		m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);// 二维码窗口
		m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);// 二维码界面

		m_pay_qrcode_tips_wx = (TextView) findViewById(R.id.pay_qrcode_tips_wx);
		if (null != m_pay_qrcode_tips_wx)
		{
			m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);
		}
		m_pay_tips = (TextView) findViewById(R.id.pay_tips);
		if (null != m_pay_tips)
		{
			m_pay_tips.setTextColor(Color.BLACK);
		}
		m_pay_time = (TextView) findViewById(R.id.pay_time);
		m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);
		/*------------支付宝------------*/
		m_pay_logo_ali = (ImageView) findViewById(R.id.pay_logo_ali);// 支付宝logo图标。
		m_pay_loading_ali = (ImageView) findViewById(R.id.pay_loading_ali);
		m_pay_qrcode_load_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_ali);// 二维码加载窗口。
		m_pay_qrcode_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_ali);// 二维码窗口
		m_pay_qrcode_ali = (TcnImageView) findViewById(R.id.pay_qrcode_ali);// 二维码界面
		m_pay_qrcode_tips_ali = (TextView) findViewById(R.id.pay_qrcode_tips_ali);
		if (null != m_pay_qrcode_tips_ali)
		{
			m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
		}
		m_pay_loading_tips_ali = (TextView) findViewById(R.id.pay_loading_tips_ali);

		m_btn_back = (Button) findViewById(R.id.pay_back);
		if (null != m_btn_back)
		{
			// 俄语
			if ("ru".equals(Locale.getDefault().getLanguage())) {
				m_btn_back.setTextSize(20);
			}
			m_btn_back.setOnClickListener(m_BtnClickListener);
		}

		/*专用图片*/
		rl_english_imageview = (RelativeLayout) findViewById(R.id.rl_english_imageview);
		ig_english_special = (ImageView) findViewById(R.id.ig_english_special);

		/*------------------------------------------------------------------------*/
		initAnim(context);

		/*------------设置窗口大小与显示位置------------*/
		int iScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));// 添加动画
		// The dialog sits on the opposite edge from the advert screen.
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom())// 广告屏在下面
		{
			dialogWindow.setGravity(Gravity.TOP);
		} else
		{
			dialogWindow.setGravity(Gravity.BOTTOM);
		}

		WindowManager.LayoutParams Attributes = dialogWindow.getAttributes();
		Attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

		/*
		 *  竖屏的情况
		 */
		if (TcnVendIF.getInstance().getScreenType() == 5)
		{
			/*
			 * 一体化竖屏幕
			 */
			Attributes.height = 1212;/* 一体机广告.控制 */
			float statusBarHeight = 50;
			Attributes.y = (int) (statusBarHeight);
		} else if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			int barHeight = 50;
			Attributes.height = iScreenHeight - barHeight;
		}
		// With zero dim, whatever is behind the dialog stays at full brightness.
		Attributes.dimAmount = 0.0f;// 背景不变暗
		dialogWindow.setAttributes(Attributes);

		setBitmapPay();
	}

	/**
	 * Releases listeners, animations and view references. After this the dialog must not be shown
	 * again, because initShow, showFaceview and dismiss dereference these fields.
	 */
	@Override
	public void deInit()
	{
		if (null != m_btn_back)
		{
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}

		stopAnimLoad();
		stopAnimGoods();

		if (null != anim_pay)
		{
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}

		m_pay_qrcode_load_layout_wx = null;// 二维码加载窗口。
		m_pay_qrcode_layout_wx = null;// 二维码窗口
		m_pay_qrcode_load_layout_ali = null;// 二维码加载窗口。
		m_pay_qrcode_layout_ali = null;// 二维码窗口
		m_pay_goods_name = null;// 商品名称
		m_pay_goods_slotno = null;// 商品货道号
		m_pay_goods_price = null;// 商品价格
		m_pay_goods_picture = null;// 商品图片
		m_pay_goods_introduction = null;// 商品简介
		m_pay_logo_wx = null;// 微信logo图标。
		m_pay_logo_ali = null;// 支付宝logo图标。
		m_pay_loading_ali = null;

		if (null != m_pay_qrcode_wx)
		{
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;// 二维码界面
		}
		if (null != m_pay_qrcode_ali)
		{
			m_pay_qrcode_ali.setImageBitmap(null);
			m_pay_qrcode_ali = null;// 二维码界面
		}
		if (null != pay_advert_image)
		{
			pay_advert_image.setImageBitmap(null);
			pay_advert_image = null;
		}

		m_pay_tips = null;
		m_pay_qrcode_tips_wx = null;
		m_pay_qrcode_tips_ali = null;
		m_pay_time = null;
		m_pay_loading_tips_wx = null;
		m_pay_loading_tips_ali = null;
		m_AnimLoad = null;
		m_AnimGoods = null;
		m_BtnClickListener = null;
		m_vendListener = null;
	}

	/**
	 * The load spinner turns a full circle every 1500 ms, forever, at constant speed. A goods
	 * animation is picked by screen size, and anim_pay is loaded only on the else path, which the
	 * small screen always takes.
	 */
	private void initAnim(Context context)
	{
		m_AnimLoad = new RotateAnimation(0, 360, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		LinearInterpolator lin = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lin);

		if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		}
	}

	/**
	 * Enables or disables the back button to match the flag; does nothing when the layout has no
	 * back button.
	 */
	@Override
	public void backEnabled(boolean isBackEnabled)
	{
		if (null != m_btn_back)
		{
			if (isBackEnabled)
			{
				m_btn_back.setEnabled(true);
			} else
			{
				m_btn_back.setEnabled(false);
			}
		}
	}

	/**
	 * Branches are tested in order and the first match wins, so a QR show type of 4, 7, 12 or 15
	 * overrides the single-QR and union settings. Types 7 and 12 end in the same state. Every
	 * branch then runs initData and the goods animation.
	 */
	private void initShow()
	{
		/*------------初始化显示------------*/
		m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips());// 适应文字长短窄窗口会重叠的问题。//设置界面提示信息。
		// A tip shorter than 10 characters gets a larger 26 sp font.
		if (TcnShareUseData.getInstance().getPayTips().length() < 10)
		{
			m_pay_tips.setTextSize(26);
		}
		String strQrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();// 获取二维码显示方式。

		/*------------二维码显示控制------------*/
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(strQrCodeShowType))// 显示商品详情图片
		{
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);

			m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
			m_pay_qrcode_layout_ali.setVisibility(View.GONE);
			if (null != rl_english_imageview)
			{
				rl_english_imageview.setVisibility(View.VISIBLE);
			}
			setImageView(ig_english_special);
		} else if (TcnConstant.QRCODE_SHOW_TYPE[7].equals(strQrCodeShowType))// 需要显示微信支付宝名称.
		{
			m_pay_logo_wx.setVisibility(View.GONE);// 微信LOGO
			m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
			m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
			m_pay_logo_ali.setVisibility(View.GONE);
			m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);// 扫一扫支付。
			m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

			if (null != rl_english_imageview)
			{
				rl_english_imageview.setVisibility(View.GONE);
			}
		} else if (TcnConstant.QRCODE_SHOW_TYPE[12].equals(strQrCodeShowType))// 微信支付宝的二维码文字显示
		{
			m_pay_logo_wx.setVisibility(View.GONE);// 微信LOGO
			m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
			m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
			m_pay_logo_ali.setVisibility(View.GONE);
			m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);// 扫一扫支付。
			m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

			if (null != rl_english_imageview)
			{
				rl_english_imageview.setVisibility(View.GONE);
			}
		} else if (TcnConstant.QRCODE_SHOW_TYPE[15].equals(strQrCodeShowType))// 不显示微信支付宝字样
		{
			m_pay_logo_wx.setVisibility(View.GONE);// 微信LOGO
			m_pay_qrcode_tips_wx.setText("");
			m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
			m_pay_logo_ali.setVisibility(View.GONE);
			m_pay_qrcode_tips_ali.setText("");
			m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

			if (null != rl_english_imageview)
			{
				rl_english_imageview.setVisibility(View.GONE);
			}
		} else if (TcnShareUseData.getInstance().isShowSingleQRCode())// 单二维码支付方式只能二选一
		{
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
			{
				if (TcnShareUseData.getInstance().isAliPayOpen())
				{
					m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				} else if (TcnShareUseData.getInstance().isWeixinOpen())
				{
					m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
					m_pay_qrcode_layout_ali.setVisibility(View.GONE);
				} else
				{
					m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
					m_pay_qrcode_layout_ali.setVisibility(View.GONE);
					m_pay_logo_wx.setVisibility(View.GONE);// 微信LOGO
					m_pay_qrcode_tips_wx.setText("");
				}
			} else
			{
				m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);
				m_pay_logo_wx.setVisibility(View.GONE);// 微信LOGO
				m_pay_qrcode_tips_wx.setText("");
			}
			if (null != rl_english_imageview)
			{
				rl_english_imageview.setVisibility(View.GONE);
			}
		} else
		{
			if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
			{
				m_pay_logo_wx.setVisibility(View.GONE);
				m_pay_qrcode_tips_wx.setVisibility(View.GONE);

				if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen())
				{
					m_pay_logo_ali.setVisibility(View.GONE);
					m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
				}
			} else
			{
				/* 文字提示 */
				m_pay_qrcode_tips_wx.setText(TcnShareUseData.getInstance().getPayFirstQrcodeTips());
				m_pay_qrcode_tips_ali.setText(TcnShareUseData.getInstance().getPaySecondQrcodeTips());
			}
			// With all four payment switches off, both loading areas are hidden, so no spinner is
			// left waiting for a code that will not come.
			if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen() && !TcnShareUseData.getInstance().isJidongOpen() && !TcnShareUseData.getInstance().isUnionQRCodeOpen())
			{
				if (null != m_pay_qrcode_load_layout_wx)
				{
					m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				}
				if (null != m_pay_qrcode_load_layout_ali)
				{
					m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
				}
			}

			if (null != rl_english_imageview)
			{
				rl_english_imageview.setVisibility(View.GONE);
			}
		}

		initData();
		startAnimGoods();
	}

	/**
	 * Returns the view to its empty state, ends the trade and puts each open QR slot back into its
	 * loading state for the next show. The single-QR choice mirrors initShow, so the slot that was
	 * shown is the one reset.
	 */
	private void initDismiss()
	{
		initDataEmpty();
		stopAnimLoad();

		// The refund flag is read inside closeTrade. show() sets it to true, so a trade closed
		// without other changes is treated as refundable.
		closeTrade();// 结束交易。

		if (TcnShareUseData.getInstance().isShowSingleQRCode())// 是否存在一个二维码显示的.
		{
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
			{
				if (TcnShareUseData.getInstance().isAliPayOpen())
				{
					m_pay_qrcode_layout_ali.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
					m_pay_loading_ali.setVisibility(View.VISIBLE);
					m_pay_qrcode_ali.setImageBitmap(null);
				} else
				{
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			} else
			{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		} else
		{
			if (TcnShareUseData.getInstance().isWeixinOpen())// 微信
			{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}

			if (TcnShareUseData.getInstance().isAliPayOpen())// 支付宝
			{
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
				m_pay_loading_ali.setVisibility(View.VISIBLE);
				m_pay_qrcode_ali.setImageBitmap(null);
			}
		}
	}

	/**
	 * Puts back only the bare labels. The picture is reloaded from the current selection and left
	 * as it is when nothing is selected.
	 */
	private void initDataEmpty()
	{
		m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name));
		m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
		m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction));
		m_pay_time.setText("");
		setGoodsImage();
	}

	/**
	 * Loads payView.png from the TcnFolder directory of external storage via a file URI. A null
	 * target is ignored.
	 */
	private void setImageView(ImageView imageView)
	{
		if (imageView == null)
		{
			return;
		}

		String imagePath = "file://" + TcnUtility.getExternalStorageDirectory() + "/TcnFolder/payView.png";
		Picasso.with(getContext()).load(imagePath).into(imageView);
	}

	/**
	 * Clears both QR images first, so a code from the last trade is never shown beside new goods.
	 * With no selected coil it returns early, leaving labels, goods_details and the current face
	 * as they were.
	 */
	private void initData()
	{
		isPayfail = false;
		TcnVendIF.getInstance().LoggerDebug(TAG, "initData");
		if (null != m_pay_qrcode_wx)
		{
			m_pay_qrcode_wx.setImageBitmap(null);
		}

		if (null != m_pay_qrcode_ali)
		{
			m_pay_qrcode_ali.setImageBitmap(null);
		}

		Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
		if (null == coilInfo)
		{
			return;
		}
		goods_details = coilInfo.getGoods_details_url();

		String boardType = TcnShareUseData.getInstance().getBoardType();// 获取格子柜板子类型。
		// Each label is its string resource with the coil value appended, the same resources
		// initDataEmpty shows alone.
		m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name) + coilInfo.getPar_name());
		if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType))
		{
			m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coilInfo.getCoil_id());// 格子柜
		} else if (TcnConstant.DEVICE_CONTROL_TYPE[26].equals(boardType))
		{
			/*
			 * 编号大于100的格口显示为 B + 编号后两位
			 */
			if (coilInfo.getCoil_id() > 100) {
				// Example: coil 105 gives "B5", because 105 % 100 is 5 with no zero padding. Coil
				// 100 is not above 100 and shows "100".
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + "B" + coilInfo.getCoil_id() % 100);// 格子柜
			} else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coilInfo.getCoil_id());// 格子柜
			}
		}
		else
		{
			// Visibility is restored first, because board type 29 may have hidden this label on an
			// earlier show.
			m_pay_goods_slotno.setVisibility(View.VISIBLE);
			if (coilInfo.getKeyNum()>0) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "A");
				if (TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())) {
					m_pay_goods_slotno.setVisibility(View.GONE);
				} else {
					m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + coilInfo.getKeyNum());
				}
			} else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coilInfo.getCoil_id());
			}
		}
		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price) + coilInfo.getPar_price());
		m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction) + coilInfo.getContent());
		setGoodsImage();// 设置商品的图片

		if (!TcnShareUseData.getInstance().isShowSingleQRCode())// 非单二维码支付方式。
		{
			TcnShareUseData.getInstance().isWeixinOpen();
			TcnShareUseData.getInstance().isAliPayOpen();
		}

		/*
		 * 两秒内不重复切换到选择界面
		 */
		if (System.currentTimeMillis() - beforeTime > 2000)
		{
			showFaceview(STATES.SHOWSELECT);
			beforeTime = System.currentTimeMillis();
		}
	}

	enum STATES
	{
		SHOWSELECT, SHOWSELECTDISMISS, SHOWCODE, SHOWLOAD,
	}

	/**
	 * Every face first resets the dialog time to 0 and restores the wx spinner icon and loading
	 * tip, so a failure icon from the last trade does not carry over.
	 */
	void showFaceview(STATES states)
	{
		setDialogTime(0);
		m_pay_loading_wx.setImageResource(R.mipmap.fm_play_page_playing_loading);// 微信的loading旋转菊花
		m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);// 获取支付信息；
		/*
		 * 设置哪个界面显示
		 */
		switch (states)
		{
		case SHOWLOAD:
		{
			m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);// 获取支付信息；
			viewBeep.setVisibility(View.GONE);
			m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
			startAnimLoad();
		}
			break;
		case SHOWCODE:
		{
			viewSelect.setVisibility(View.INVISIBLE);
			viewCode.setVisibility(View.VISIBLE);
			viewLoad.setVisibility(View.INVISIBLE);
		}
			break;
		// Both select cases hide all four QR areas and show the beep chooser. Only SHOWSELECT goes
		// on to initBeeoPay, so a dismiss never starts a new selection.
		case SHOWSELECTDISMISS:
		case SHOWSELECT:
		{
			if (m_pay_loading_wx != null)
				m_pay_loading_wx.clearAnimation();
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_ali.setVisibility(View.GONE);
			m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);

			viewBeep.setVisibility(View.VISIBLE);

			if (states == STATES.SHOWSELECT)
			{
				initBeeoPay();
			}
		}
			break;

		default:
			break;
		}
	}

	/********
	 * 展示支付图片
	 */
	@Override
	public void setBitmapPay()
	{
		// INVISIBLE keeps the advert's space in the layout. When the advert exists but the bitmap
		// is null, whatever image the view had stays.
		if (pay_advert_image != null)
		{
			if (TcnVendIF.getInstance().isHasPayAdvert())
			{
				pay_advert_image.setVisibility(View.VISIBLE);
				if (TcnVendIF.getInstance().getPayBitmap() != null)
				{
					pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
				}
			} else
			{
				pay_advert_image.setVisibility(View.INVISIBLE);
			}
		}
	}

	/********
	 * 设置商品图片
	 */
	private void setGoodsImage()
	{
		// A null or empty image URL shows the empty placeholder. Otherwise the URL is loaded with
		// that placeholder.
		Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
		if (null == coilInfo)
			return;
		String urlPic = coilInfo.getImg_url();
		if ((urlPic == null) || "".equals(urlPic))
		{
			m_pay_goods_picture.setImageResource(R.mipmap.empty);
		} else
		{
			TcnVendIF.getInstance().displayImage(urlPic, m_pay_goods_picture, R.mipmap.empty);
		}
	}

	/********
	 * 动画显示
	 */
	private void startAnimGoods()
	{
		// Makes the picture visible before animating, so goods hidden by an earlier animation
		// reappear.
		if (m_pay_goods_picture != null && m_AnimGoods != null)
		{
			m_pay_goods_picture.setVisibility(View.VISIBLE);
			m_pay_goods_picture.startAnimation(m_AnimGoods);
		}
	}

	/********
	 * 动画停止
	 */
	private void stopAnimGoods()
	{
		// Canceling the shared animation and clearing the view are both needed. The animation
		// object is reused on the next show.
		if (null != m_AnimGoods)
		{
			m_AnimGoods.cancel();
		}

		if (null != m_pay_goods_picture)
		{
			m_pay_goods_picture.setOnClickListener(null);
			m_pay_goods_picture.clearAnimation();
		}
	}

	/********
	 * 加载动画显示
	 */
	private void startAnimLoad()
	{
		// Only the wx spinner is animated. stopAnimLoad also clears the ali spinner.
		if (null != m_pay_loading_wx)
		{
			m_pay_loading_wx.startAnimation(m_AnimLoad);
		}
	}

	/********
	 * 加载动画停止
	 */
	private void stopAnimLoad()
	{
		if (null != m_AnimLoad)
		{
			m_AnimLoad.cancel();
		}

		if (null != m_pay_loading_wx)
		{
			m_pay_loading_wx.clearAnimation();
		}

		if (null != m_pay_loading_ali)
		{
			m_pay_loading_ali.clearAnimation();
		}
	}

	/********
	 * 根据反馈结果显示二维码对应的窗口、提示内容等。
	 * 
	 * @Param: resultQrCode:二维码申请结果情况；-1：失败、1：成功。 qrcodeInfo:申请失败时提示的信息。
	 */
	private void setQrCodeUnion(int resultQrCode, String qrcodeInfo, Bitmap bitmap)
	{
		// Only -1 raises the toast. Any result other than 1 still shows the failure state in the
		// chosen slot without a message. Single-QR mode uses the wx slot, and otherwise the ali
		// slot.
		if ((-1) == resultQrCode)// 申请二维码失败。
		{
			TcnUtilityUI.getToast(m_context, qrcodeInfo);
		}

		if (TcnShareUseData.getInstance().isShowSingleQRCode())// 单二维码支付方式。
		{
			setQrCodeWeixin(resultQrCode, bitmap);
		} else
		{
			setQrCodeAli(resultQrCode, bitmap);
		}
	}

	/********
	 * 根据反馈结果显示二维码对应的窗口、提示内容等。
	 * 
	 * @Param: resultQrCode:二维码申请结果情况；-1：失败、1：成功。 qrcodeInfo:申请失败时提示的信息。
	 */
	private void setQrCodeUnionApp(int resultQrCode, String qrcodeInfo, Bitmap bitmap)
	{
		if ((-1) == resultQrCode)// 申请二维码失败。
		{
			TcnUtilityUI.getToast(m_context, qrcodeInfo);
		}
		setQrCodeAli(resultQrCode, bitmap);
	}

	/********
	 * 根据反馈结果显示二维码对应的窗口、提示内容等。
	 *
	 * @Param: isWeXinCode:是否显示在微信二维码位置。 resultQrCode:二维码申请结果情况；2：二维码地址。 slot:货道号。
	 */
	private void setQrCodeEc(boolean isWeXinCode, int resultQrCode, int slot)
	{
		// Here 2 means success. The code image is loaded from the QR URL of the coil at slot, not
		// from a bitmap. An unknown slot falls back to the failure icon and the load-fail tip.
		if (isWeXinCode)
		{
			if (null != m_pay_loading_wx)
			{
				m_pay_loading_wx.clearAnimation();
			}

			if (2 == resultQrCode)// 申请二维码成功。
			{
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.GONE);
				Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slot);
				if (null != coilInfo)
				{
					TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				} else
				{
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setImageResource(R.mipmap.juy);
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));// 二维码加载失败。
				}
			} else
			{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setImageResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));// 二维码加载失败。
			}
		} else
		{
			if (null != m_pay_loading_ali)
			{
				m_pay_loading_ali.clearAnimation();
			}

			if (2 == resultQrCode)// 申请二维码成功。
			{
				m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
				m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
				m_pay_loading_ali.setVisibility(View.GONE);
				Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slot);
				if (null != coilInfo)
				{
					TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);

				} else
				{
					m_pay_qrcode_layout_ali.setVisibility(View.GONE);
					m_pay_loading_ali.setVisibility(View.VISIBLE);
					m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
					m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));// 二维码加载失败。
				}
			} else
			{
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);
				m_pay_loading_ali.setVisibility(View.VISIBLE);
				m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
				m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));// 二维码加载失败。
			}
		}
	}

	/******** 
	 * 根据反馈结果显示微信二维码对应的窗口、提示内容等。
	 * 
	 * @Param: resultQrCode:二维码申请结果情况；-1：失败、1：成功。 bitmap:二维码申请成功后返回的信息。
	 */
	public void setQrCodeWeixin(int resultQrCode, Bitmap bitmap)
	{
		// Result 1 shows the code. A null or recycled bitmap still reveals the code area but keeps
		// its previous image, which initData cleared; drawing a recycled bitmap would throw. Any
		// other result shows the failure icon and the load-fail tip.
		if (null != m_pay_loading_wx)
		{
			m_pay_loading_wx.clearAnimation();
		}

		if (1 == resultQrCode)// 申请二维码成功。
		{
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			if (null != bitmap && !bitmap.isRecycled())
			{
				m_pay_qrcode_wx.setImageBitmap(bitmap);
			}
		} else
		{
			m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setImageResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));// 二维码加载失败。
		}
	}

	/******** 
	 * 根据反馈结果显示微信二维码对应的窗口、提示内容等。
	 * 
	 * @Param: resultQrCode:二维码申请结果情况；1：成功、2：JSON格式的二维码信息、其他：失败。 bitmap:二维码图片。 msg:提示信息。
	 */
	public void setQrCodeWeixin(int resultQrCode, Bitmap bitmap, String msg)
	{
		// Handles beep codes. 1 carries a bitmap and a tip, 2 carries JSON with the code's path,
		// and anything else is a failure whose message is shown as is.
		isPayfail = false;
		TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin: " + resultQrCode + "  " + msg + "  isPayfail: " + isPayfail);

		if (null != m_pay_loading_wx)
		{
			m_pay_loading_wx.clearAnimation();
		}

		// Example tips: payMsg "Pay" and msg "Scan" give "Pay\nScan"; an empty msg gives "Pay"; an
		// empty payMsg gives "Scan".
		if (1 == resultQrCode)// 申请二维码成功。
		{
			// The tip is payMsg alone when msg is empty. Otherwise it is payMsg and msg on a new
			// line, or msg alone when payMsg is empty.
			String str = msg;
			if (TextUtils.isEmpty(msg)) {
				str = payMsg;
			} else {
				str = TextUtils.isEmpty(payMsg) ? msg : payMsg + '\n' + msg;
			}
			m_pay_qrcode_tips_wx.setText(str);

			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			if (null != bitmap && !bitmap.isRecycled())
			{
				m_pay_qrcode_wx.setImageBitmap(bitmap);
			}
		} else if (2 == resultQrCode) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin msg: "+msg);
			String str;
			// Reads BeepQRMsg and BeepQRPath from the JSON. A non-empty path is loaded into the wx
			// code view with Glide, and the early return skips the failure state below.
			try {
				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElement = jsonParser.parse(msg);

				String BeepQRMsg = TcnUtility.getJsonData(jsonElement, "BeepQRMsg");

				String QRPath = TcnUtility.getJsonData(jsonElement, "BeepQRPath");
				if (!TextUtils.isEmpty(QRPath)) {

					if (TextUtils.isEmpty(BeepQRMsg)) {
						str = payMsg;
					} else {
						str = TextUtils.isEmpty(payMsg) ? BeepQRMsg : payMsg + '\n' + BeepQRMsg;
					}
					m_pay_qrcode_tips_wx.setText(str);

					m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setVisibility(View.GONE);
					Glide.with(m_context).load(QRPath).into(m_pay_qrcode_wx);
					return;
				}
				str = "QR is error";
			}catch (Exception e){
				TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin 错误: "+e.toString());
				str = e.getMessage();
			}

			m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setImageResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(str);// 二维码加载失败。
		}
		else
		{
			// isPayfail is set after this log, so the log still shows the old value. Once set, it
			// stops countdown events from updating or dismissing the dialog.
			TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin 失败  isPayfail: "+isPayfail);
			isPayfail = true;
			setDialogTime(8);

			m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setImageResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(msg);// 二维码加载失败。
		}
	}

	/**
	 * Converts the remaining ms to whole seconds by truncation, so 4999 ms shows as 4.
	 */
	@Override
	protected void onTickTime(long mUntilFinished)
	{
		super.onTickTime(mUntilFinished);
		setPayTime((int) (mUntilFinished / 1000));
	}

	/********
	 * 根据反馈结果显示支付宝二维码对应的窗口、提示内容等。
	 * 
	 * @Param: resultQrCode:二维码申请结果情况；-1：失败、1：成功。 bitmap:二维码申请成功后返回的信息。
	 */
	private void setQrCodeAli(int resultQrCode, Bitmap bitmap)
	{
		// Mirrors the two-argument setQrCodeWeixin for the ali slot. The failure icon is set as
		// the background here, not as the image.
		if (null != m_pay_loading_ali)
		{
			m_pay_loading_ali.clearAnimation();
		}

		if (1 == resultQrCode)// 申请二维码成功。
		{
			m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
			m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
			m_pay_loading_ali.setVisibility(View.GONE);
			if (null != bitmap && !bitmap.isRecycled())
			{
				m_pay_qrcode_ali.setImageBitmap(bitmap);
			}
		} else
		{
			m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
			m_pay_qrcode_layout_ali.setVisibility(View.GONE);
			m_pay_loading_ali.setVisibility(View.VISIBLE);
			m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));// 二维码加载失败。
		}
	}

	/********
	 * 设置交易的二维码时间信息。
	 * 
	 * @Param: times:时间（以秒为单位）。
	 */
	private void setPayTime(final int times)
	{
		// The small screen shows the count on the back button as its label followed by "(12s)" for
		// 12 seconds. Other screens use the spanned text in m_pay_time.
		if (m_pay_time != null && m_context != null)
		{
			/*---------小幅面在返回按钮上显示倒计时---------*/
			if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + times + "s)");
			} else {
				m_pay_time.setText(getSpanPayTimeString(times));
			}
		}
	}

	/**
	 * Builds "<start tip> 45 <end tip>" for 45 s. When beep pay is off, the not-back tip is
	 * appended and only that appended range gets the small-font span. The same builder and span
	 * are returned on every tick.
	 */
	private SpannableStringBuilder getSpanPayTimeString(int times)
	{
		if (null == m_stringBuilder)
		{
			m_stringBuilder = new SpannableStringBuilder();
		}

		if (null == m_textSizeSpan)
		{
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}

		// Both calls are needed: clear() drops the text, and clearSpans() detaches the reused span
		// from its old range before it is set again.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();
		/*---------计算每部分显示内容的位置，从而做区别展示---------*/
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");/* 空格隔开 */
		m_stringBuilder.append(String.valueOf(times));
		m_stringBuilder.append(" ");/* 空格隔开 */
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
		/* 未开启Beep支付时，在提示后面附加不退款文案 */
		if (!TcnShareUseData.getInstance().isBeepPayOpen())
		{
			int start = m_stringBuilder.length();
			m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
			int end = m_stringBuilder.length();
			m_stringBuilder.setSpan(m_textSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 使用小字体去显示文字。
		}
		return m_stringBuilder;
	}

	/********
	 * 交易结束
	 */
	private void closeTrade()
	{
		// The flag decides between a normal pickup and a refund.
		boolean bRefund = UICommon.getInstance().isCanRefund();// 以此判断是否是正常取货，还是退款。
		TcnVendIF.getInstance().closeTrade(bRefund);
	}

	/**
	 * Routes the back button and the eight beep rows. Row N calls selePay(N), the same index as
	 * its entry in listBeep.
	 */
	private class ButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			int mId = v.getId();
			switch (mId)
			{
			case R.id.pay_back:
				/*
				 * 退款处理.
				 */
				TcnVendIF.getInstance().reqEndEffectiveTime();
				if(isShowing())dismiss();
				break;
			case R.id.rl_beep0:
				selePay(0 );
				break;
			case R.id.rl_beep1:
				selePay(1 );
				break;
			case R.id.rl_beep2:
				selePay(2 );
				break;
			case R.id.rl_beep3:
				selePay(3 );
				break;
			case R.id.rl_beep4:
				selePay(4 );
				break;
			case R.id.rl_beep5:
				selePay(5 );
				break;
			case R.id.rl_beep6:
				selePay(6 );
				break;
			case R.id.rl_beep7:
				selePay(7 );
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called for each vend event while the dialog is registered. Event IDs select the slot and the
	 * bitmap source; m_lParam1 carries the QR result, m_lParam2 a slot and m_lParam4 a message.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
	{

		@Override
		public void VendEvent(VendEventInfo vendEventInfo)
		{
			switch (vendEventInfo.m_iEventID)
			{
			case 11:// 微信二维码。
			{
				setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
			}
				break;

			case 12:// 支付宝二维码。
			{
				setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
			}
				break;

			case 16:
			case 17:
			{
				dismiss();
			}
				break;

			case 19:
			{
				initData();// 显示商品数据
			}
				break;

			// Sends the same result to both slots with no bitmap, so only a failure or an empty
			// code area can result.
			case 32:
			{
				setQrCodeWeixin(vendEventInfo.m_lParam1, null);
				setQrCodeAli(vendEventInfo.m_lParam1, null);
			}
				break;

			case 34:// 倒计时。
			{
				// After a beep failure the dialog stays open with its message, whatever the count.
				if (isPayfail)
					break;
				// A count of zero or less closes the dialog, which in turn closes the trade.
				if (vendEventInfo.m_lParam1 > 0)
				{
					setPayTime(vendEventInfo.m_lParam1);
				} else
				{
					dismiss();
				}
			}
				break;

			// Forces the failure state in the wx slot.
			case 100:
			{
				setQrCodeWeixin(-1, null);
			}
				break;

			case 108:// 二码合一。
			{
				// Keeps the result and bitmap of the combined code in statusA and bitmapA as well
				// as showing them in the wx slot.
				statusA = vendEventInfo.m_lParam1;
				bitmapA = TcnVendIF.getInstance().getTwoInOneCodeBitmap();
				TcnVendIF.getInstance().LoggerDebug(TAG, "COMMAND_TWO_CODE_IN_ONE");
				setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
			}
				break;

			case 220:// 银联二维码。
			{
				setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
			}
				break;

			// Result 2 means the code comes from the coil in m_lParam2 via setQrCodeEc. Other
			// results use the e-commerce bitmap. The slot follows the single-QR setting.
			case 230:// 电商二维码。
			{
				if (TcnShareUseData.getInstance().isShowSingleQRCode())
				{
					if (2 == vendEventInfo.m_lParam1)
						setQrCodeEc(true, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
					else setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
				} else
				{
					if (2 == vendEventInfo.m_lParam1)
						setQrCodeEc(false, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
					else setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
				}
			}
				break;

			case 450:
			{
				dismiss();
			}
				break;

			case 570:// 工行支付。
			{
				if (TcnShareUseData.getInstance().isShowSingleQRCode())// 单二维码支付方式只能二选一
				{
					setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				} else
				{
					setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				}
			}
				break;

			case 572:// 银联支付。
			{
				if (TcnShareUseData.getInstance().isShowSingleQRCode())// 单二维码支付方式只能二选一
				{
					setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				} else
				{
					setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				}
			}
				break;

			case 575: // IRIS支付
			{
				setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());
			}
				break;

			case 578: // boost扫码支付
			{
				if (TcnShareUseData.getInstance().isShowSingleQRCode())// 单二维码支付方式只能二选一
				{
					setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
				} else
				{
					setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
				}
			}
				break;

			// Passes the event's message as the tip text, or as the JSON when the result is 2, to
			// the three-argument setQrCodeWeixin.
			case 579: // Beep扫码支付
			{
				setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBeep(1), vendEventInfo.m_lParam4);
			}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Wraps one row, its icon and its text in a BeepView and attaches the shared click listener to
	 * the row. The order of calls decides each row's index in listBeep.
	 */
	public void addView(int rvid, int ivid, int tvid)
	{
		BeepView beepView = new BeepView();
		beepView.setRv(findViewById(rvid));
		beepView.getRv().setOnClickListener(m_BtnClickListener);
		beepView.setIv((ImageView) findViewById(ivid));
		beepView.setBeepTv((TextView) findViewById(tvid));
		listBeep.add(beepView );
	}

	void initBeeoPay() {
	}

	public void selePay(int i){
	}

	/**
	 * Runs only on the small screen with anim_pay loaded. The dialog is dismissed when the goods
	 * picture finishes the animation; on other screens the method does nothing.
	 */
	@Override
	public void anim()
	{
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) &&
				anim_pay != null) {
			anim_pay.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					dismiss();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			m_pay_goods_picture.startAnimation(anim_pay);
		}
	}

	int isContain(int[] str, int key)
	{
		for (int i = 0; i < str.length; i++)
		{
			if (str[i] == key)
			{
				return i;
			}
		}
		return -1;

	}

	/**
	 * Holds the row, icon and text views of one beep choice, filled by addView.
	 */
	class BeepView
	{
		View rv;
		ImageView iv;
		TextView beepTv;

		public View getRv()
		{
			return rv;
		}

		public void setRv(View rv)
		{
			this.rv = rv;
		}

		public ImageView getIv()
		{
			return iv;
		}

		public void setIv(ImageView iv)
		{
			this.iv = iv;
		}

		public TextView getBeepTv()
		{
			return beepTv;
		}

		public void setBeepTv(TextView beepTv)
		{
			this.beepTv = beepTv;
		}
	}


}
