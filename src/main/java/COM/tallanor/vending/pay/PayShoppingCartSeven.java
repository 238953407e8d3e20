/*
 * Runs the payment dialog for a shopping-cart purchase on a single shared instance. init must run
 * first: it inflates the layout for the given mode, binds every view, builds the animations and
 * sizes the dialog window for the current screen type. show then registers the vend listener and
 * asks the controller for a QR code for the cart's slot numbers, and it fills in either the cart
 * totals or the single item's name, price and image. Events delivered to VendListener replace the
 * spinning loader with a QR bitmap or a failure image, update the countdown on the back button, or
 * dismiss the dialog. dismissDialog unregisters the listener, closes the trade and puts the views
 * back into the loading state for the next show.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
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
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.FragmentSelectionShopcarSeven;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Holds the views, animations and dialog of one payment window; because the instance is a
 * singleton, each init call rebinds it to the new dialog.
 */
public class PayShoppingCartSeven {

	private final static String TAG = "PayShoppingCartSeven";

	private static PayShoppingCartSeven m_Instance = null;

	/**
	 * Pixel size for the "no refund" tail of the countdown text. init lowers it to 16 on screen
	 * types 1 and 3 and to 14 on type 16. The span that uses it is created only once, so the value
	 * in force at the first getSpanPayTimeString call is the one kept.
	 */
	private int m_iPageSmallFont = 20;

	private FragmentSelectionShopcarSeven m_fragmentSelection;
	private BigDecimal sumPay;
	/**
	 * Mode flag passed to init. A value of 1 shows the cart count and total. Any other value shows
	 * one item's name, price and image, and makes the back button clear the cart.
	 */
	private int seveni;

	private TextView tv_shopping_num_view;

	private TextView tv_shopping_price_view;

	private TextView tv_shopping_price_view_b;

	private ImageView single_sp_img;

	private TextView single_sp_name;

	private TextView single_hdh;

	/**
	 * The builder and span below are created lazily and then reused, so each getSpanPayTimeString
	 * call rewrites the same builder object.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	private AbsoluteSizeSpan m_textSizeSpan = null;

	private Button m_btn_back = null;// 返回按钮
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;
	private RelativeLayout m_pay_qrcode_layout_wx = null;
	private LinearLayout pay_img_logo = null;

	private TextView pay_text_tips = null;

	private TcnImageView m_pay_qrcode_wx = null;
	private ImageView m_pay_loading_wx = null;
	private ImageView paylogo = null;
	private TextView m_pay_loading_tips_wx = null;
	/**
	 * The loading tip text as the layout first shows it, saved so that initDismiss can restore it
	 * after a failure has overwritten it.
	 */
	private CharSequence m_loadingTipsText = null;

	private Animation anim_pay;
	private RotateAnimation m_AnimLoad;
	private Animation m_AnimGoods = null;
	private Context m_context = null;

	private DialogPayShoppingCartSeven m_dialogPay = null;

	/**
	 * Tip text read from the pay-icon config. It is stored even when the time window later keeps
	 * it hidden.
	 */
	private String payTip = "";// 二维码上方提醒

	/**
	 * Both listeners are created once with the instance and reused across every init/show cycle.
	 */
	private ButtonClick m_BtnClickListener = new ButtonClick();
	private VendListener m_vendListener = new VendListener();

	/**
	 * Lazily creates the single instance. The method is synchronized so that concurrent first
	 * calls still produce only one object.
	 */
	public static synchronized PayShoppingCartSeven getInstance() {
		if (null == m_Instance) {
			m_Instance = new PayShoppingCartSeven();
		}

		return m_Instance;
	}

	View contentView;

	/**
	 * 获取 广告的图片
	 */

	private void getMachineIcon(ImageView paylogo) {
		// Nothing changes unless both views are bound. A missing icon folder or an empty one hides
		// the tip. Otherwise the config string decides: an empty value, or one with fewer than
		// four fields, returns early and leaves the tip's visibility as it was.
		if (paylogo != null && pay_text_tips != null) {
			String iconPath = TcnUtility.getExternalStorageDirectory() + "/YsConfig/payIcon";
			File file = new File(iconPath);
			if (!file.exists()) {
				pay_text_tips.setVisibility(View.GONE);
			} else {
				File[] files = file.listFiles();
				if (files.length <= 0) {
					pay_text_tips.setVisibility(View.GONE);
				} else {
					String res = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_GET_PAY_ICON_TITLE");
					if(TextUtils.isEmpty(res)){
						return;
					}
					// The config value holds four comma-separated fields: tip text, start time, end
					// time, and a running flag. A value with fewer fields is left unread.
					List<String> reslist = Arrays.asList(res.split(","));
					if (reslist.size() < 4) {
						return;
					}
					// Field order in the config value: 0 is the tip, 1 the start time, 2 the end
					// time, and 3 the running flag. Only a flag of exactly "1" goes on to the time
					// check.
					payTip = reslist.get(0);
					String runingState = reslist.get(3);
					String startTime = reslist.get(1);
					String endTime = reslist.get(2);

					if (runingState.equals("1")) {
						String time = changerTime(startTime);// 开始

						String time1 = changerTime(endTime);// 结束

						// 当前时间在开始和结束时间之间才显示
						if (withinDateTime(time, time1)) {
							pay_text_tips.setVisibility(View.VISIBLE);
							pay_text_tips.setText(payTip);
							// Uses the first entry returned by listFiles as the logo.
							// File.listFiles does not guarantee any order, so with several files
							// the chosen image is not fixed.
							paylogo.setImageURI(Uri.fromFile(new File(files[0].getAbsolutePath())));

						}
					}

				}

			}
		}
	}

	/**
	 * Parses the leading date and time in the T-separated pattern and returns them with a space in
	 * place of the T, in the format withinDateTime expects. SimpleDateFormat.parse reads only as
	 * much of the string as it needs, so a trailing Z is ignored and the time is taken in the
	 * default zone. Input that cannot be parsed is returned unchanged.
	 */
	private String changerTime(String time) {
		String utcChange = time.replace("Z", " UTC");

		Date date = null;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			date = sdf1.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (null == date) {
			return time;
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String msgDate = sdf2.format(date);
		return msgDate;
	}

	/**
	 * Formats the current time and parses it back, which drops milliseconds so the comparison
	 * works at whole-second precision. Both ends are inclusive: a current time equal to the start
	 * or the end counts as inside. If either bound fails to parse, the result is false.
	 */
	public static boolean withinDateTime(String startTime, String endTime) {
		Date cdate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = sdf.format(cdate);
		Date dateold = null;
		Date datecur= null;
		Date datenew = null;
		boolean flag = false; // 临时值
		try {
			datecur = sdf.parse(currentTime);
			dateold = sdf.parse(startTime);
			datenew = sdf.parse(endTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (dateold != null && datenew != null) {
			long currentDate = datecur.getTime();
			long startDate = dateold.getTime();
			long endDate = datenew.getTime();
			if (currentDate >= startDate && currentDate <= endDate) {
				return true;
			}
		}
		return flag;
	}

	/**
	 * Must run before show, because show and the event handlers use the views and animations bound
	 * here. The layout is chosen from UICommon by the mode a, and both branches pass a.
	 */
	public void init(DialogPayShoppingCartSeven dialog, BigDecimal add, Context context, int a) {
		m_context = context;
		sumPay = add;
		seveni = a;
		if (1 == a) {
			contentView = View.inflate(context, UICommon.getInstance().getPaySevenShoppingCartLayout(a), null);
		} else {
			contentView = View.inflate(context, UICommon.getInstance().getPaySevenShoppingCartLayout(a), null);
		}
		dialog.setContentView(contentView);

		// This fragment object is used only by the back button, to clear the cart in single-item
		// mode.
		m_fragmentSelection = new FragmentSelectionShopcarSeven();

		m_dialogPay = dialog;

		m_pay_loading_wx = (ImageView) dialog.findViewById(R.id.pay_loading_wx);
		m_pay_qrcode_load_layout_wx = (RelativeLayout) dialog.findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_qrcode_layout_wx = (RelativeLayout) dialog.findViewById(R.id.pay_qrcode_layout_wx);
		m_pay_qrcode_wx = (TcnImageView) dialog.findViewById(R.id.pay_qrcode_wx);
		m_pay_loading_tips_wx = (TextView) dialog.findViewById(R.id.pay_loading_tips_wx);
		// Read right after binding so it captures the layout's default tip before any failure text
		// replaces it.
		m_loadingTipsText = m_pay_loading_tips_wx.getText();
		pay_img_logo = (LinearLayout) dialog.findViewById(R.id.pay_img_logo);
		pay_text_tips = (TextView) dialog.findViewById(R.id.pay_text_tips);

		tv_shopping_num_view = (TextView) dialog.findViewById(R.id.tv_shopping_num_view);
		tv_shopping_price_view = (TextView) dialog.findViewById(R.id.tv_shopping_price_view);

		single_sp_img = (ImageView) dialog.findViewById(R.id.single_sp_img);
		tv_shopping_price_view_b = (TextView) dialog.findViewById(R.id.tv_shopping_price_view_b);
		single_sp_name = (TextView) dialog.findViewById(R.id.single_sp_name);
		single_hdh = (TextView) dialog.findViewById(R.id.single_hdh);

		paylogo = (ImageView) dialog.findViewById(R.id.paylogo);
		// Called here and again in show, so the icon and tip reflect the config at both times.
		getMachineIcon(paylogo);

		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			try {
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
			} catch (Exception e) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
			}
		}

		// 返回
		m_btn_back = (Button) dialog.findViewById(R.id.pay_back);
		m_btn_back.setOnClickListener(m_BtnClickListener);

		UICommon.getInstance().setPayShow(true);

		// The spinner animation is built here because show starts it straight away through
		// startAnimLoad.
		initAnim(context);
		// 调整充值界面的位置
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		// Places the window on the edge opposite the advert: at the top when the advert sits at
		// the bottom, otherwise at the bottom.
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			dialogWindow.setGravity(Gravity.TOP);
		} else {
			dialogWindow.setGravity(Gravity.BOTTOM);
		}
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());

		// Window height, and for some types the offset, is set in pixels for each screen type; a
		// type not listed keeps the height from the window's attributes. For example, type 1 gets
		// 1290 in full screen or 858 otherwise, with y = 35 and a small font of 16.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 1397;
		} else if (6 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 980;
			lp.y = 50;
		} else if (1 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 1290;
			} else {
				lp.height = 858;
			}
			lp.y = 35;
			m_iPageSmallFont = 16;
		} else if (2 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 698;
			lp.y = 35;
		} else if (3 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 998;
			} else {
				lp.height = 998;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
			m_iPageSmallFont = 16;
		} else if (4 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 698;
			lp.y = 35;
		} else if (11 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 490;
		} else if (9 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 1150;
		} else if (7 == TcnVendIF.getInstance().getScreenType()) {
			// A height of -1 is WindowManager.LayoutParams.MATCH_PARENT, so the window fills the
			// screen height.
			lp.height = -1;// 这个是显示整个屏幕
		} else if (8 == TcnVendIF.getInstance().getScreenType()) {
			// Types 8 and 10 narrow the window, shift it right by x, and force bottom gravity,
			// overriding the advert-based gravity chosen above.
			lp.width = 604;
			lp.x = 420;
			lp.height = 560;
			dialogWindow.setGravity(Gravity.BOTTOM);
		} else if (10 == TcnVendIF.getInstance().getScreenType()) {
			lp.width = 750;
			lp.x = 430;
			lp.height = 750;
			dialogWindow.setGravity(Gravity.BOTTOM);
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
		// A dim amount of zero keeps the screen behind the dialog undimmed.
		lp.dimAmount = 0.0f; // 去背景遮盖
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Replaces the amount stored by init.
	 */
	public void setSumPay(BigDecimal sumPay) {
		this.sumPay = sumPay;
	}

	/**
	 * 显示支付窗口
	 */
	public void show() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");

		TcnVendIF.getInstance().registerListener(m_vendListener);

		// 获得购物车中商品对应的出货口号，请求二维码
		Log.d("PayShoppingCart", "show,noslist=" + CommualCarData.getInstall().getListShopSlotNosList());
		TcnVendIF.getInstance().LoggerDebug(TAG, "pay,货道：" + CommualCarData.getInstall().getListShopSlotNosList());
		TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());

		initShow();
		getMachineIcon(paylogo);

		// Mode 1 shows the cart's item count and total. Other modes show the name and price, and
		// load the image into single_sp_img with R.mipmap.empty as the fallback. Prices are
		// prefixed with the yuan sign.
		if (1 == seveni) {
			tv_shopping_num_view.setText(String.valueOf(CommualCarData.getInstall().getNum()));
			tv_shopping_price_view.setText("￥" + CommualCarData.getInstall().getListShipPrice());
		} else {
			single_sp_name.setText(String.valueOf(CommualCarData.getInstall().getName()));
			tv_shopping_price_view_b.setText("￥" + CommualCarData.getInstall().getListShipPrice());
			TcnVendIF.getInstance().displayImage(String.valueOf(CommualCarData.getInstall().getImg_url()),
					single_sp_img, R.mipmap.empty);
		}

		UICommon.getInstance().setPayShow(true);
		UICommon.getInstance().setCanRefund(true);
	}

	/**
	 * 关闭支付窗口
	 */
	public void dismissDialog() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");

		UICommon.getInstance().setPayShow(false);

		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		initDismiss();
	}

	/**
	 * 释放控件和动画
	 */
	public void deInit() {
		if (m_btn_back != null) {
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}
		stopAnimLoad();
		stopAnimGoods();
		if (null != anim_pay) {
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}
		m_pay_qrcode_load_layout_wx = null;
		m_pay_qrcode_layout_wx = null;
		if (null != m_pay_qrcode_wx) {
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}
		m_pay_loading_tips_wx = null;
		m_AnimLoad = null;
		m_AnimGoods = null;
	}

	/**
	 * 加载动画
	 * 
	 * @param context
	 */
	private void initAnim(Context context) {
		m_AnimLoad = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(RotateAnimation.INFINITE); // 动画重复执行的次数
		m_AnimLoad.setRepeatMode(1);
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		LinearInterpolator lin = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lin);

		// Screen type 5 always gets the top slide-in. Otherwise, the inch setting or a still-null
		// anim_pay selects the other goods animation and also loads anim_pay. Because of this, the
		// first init on any other screen takes the middle branch, and later inits take it only
		// when the inch setting matches.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())
				|| null == anim_pay) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		} else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		}
	}

	/**
	 * 窗口显示初始化
	 */
	private void initShow() {
		m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		String qrcodeType = TcnShareUseData.getInstance().getQrCodeShowType();
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrcodeType)) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		} else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrcodeType)) {
		} else {
			if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (TcnShareUseData.getInstance().isAliPayOpen()) {
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
						m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					} else if (TcnShareUseData.getInstance().isWeixinOpen()) {
					}
				}
			} else {
				if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				}
				if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen()
						&& !TcnShareUseData.getInstance().isJidongOpen()
						&& !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
					if (null != m_pay_qrcode_load_layout_wx) {
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					}
				}
			}
		}

		// When the controller reports no QR code, the logo row is hidden as well.
		if (true == TcnVendIF.getInstance().isNotHasQrCode()) {
			if (null != pay_img_logo)
				pay_img_logo.setVisibility((View.GONE));
		}

		initData();
		startAnimLoad(); // 图片加载中动画
	}

	/**
	 * 窗口隐藏初始化
	 */
	private void initDismiss() {
		initDataEmpty();

		stopAnimLoad();

		closeTrade();

		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
				if (TcnShareUseData.getInstance().isAliPayOpen()) {
				} else {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		} else {
			if (TcnShareUseData.getInstance().isWeixinOpen() || TcnShareUseData.getInstance().isAliPayOpen()
					|| TcnShareUseData.getInstance().isJidongOpen() || TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
			}
		}
		// Failure paths replace this background with the failure image and the tip with the failure
		// text, so both are restored here for the next show.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		m_pay_loading_tips_wx.setText(m_loadingTipsText);

		TcnVendIF.getInstance().LoggerDebug(TAG, "initDismiss()，dismissDialog()");
	}

	/**
	 * 窗口数据清除
	 */
	private void initDataEmpty() {
		setGoodsImage();
	}

	/**
	 * 初始化支付控件
	 */
	private void initData() {
		if (null != m_pay_qrcode_wx) {
			m_pay_qrcode_wx.setImageBitmap(null);
		}

		setGoodsImage();

		if (!TcnShareUseData.getInstance().isShowSingleQRCode()) {
			TcnShareUseData.getInstance().isWeixinOpen();
			TcnShareUseData.getInstance().isAliPayOpen();
		}
	}

	/**
	 * 获取所选货道的图片路径
	 */
	private void setGoodsImage() {
		Coil_info coilInfo = null;

		coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();

		if (null == coilInfo)
			return;

		String imageURI = coilInfo.getImg_url();

		if (null != imageURI && "".equals(imageURI)) {

		}

	}

	/**
	 * 停止出货动画
	 */
	private void stopAnimGoods() {
		if (null != m_AnimGoods) {
			m_AnimGoods.cancel();
		}
	}

	/**
	 * 开始图片加载中动画
	 */
	private void startAnimLoad() {
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (TcnShareUseData.getInstance().isAliPayOpen()) {
					} else {
						if (null != m_pay_loading_wx)
							m_pay_loading_wx.startAnimation(m_AnimLoad);
					}
				} else {
					if (null != m_pay_loading_wx)
						m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			}
		} else {
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (null != m_pay_loading_wx)
					m_pay_loading_wx.startAnimation(m_AnimLoad);
			}
		}

	}

	/**
	 * 停止图片加载中动画
	 */
	private void stopAnimLoad() {
		if (null != m_AnimLoad)
			m_AnimLoad.cancel();

		if (null != m_pay_loading_wx)
			m_pay_loading_wx.clearAnimation();
	}

	/**
	 * 设置二维码
	 * 
	 * @param nResult 返回信息
	 * @param result  信息描述
	 * @param bitmap  二维码位图
	 */
	private void setQrCodeUnion(int nResult, String result, Bitmap bitmap) {
		if (-1 == nResult) {
			TcnUtilityUI.getToast(m_context, result);
		}

		setQrCode(nResult, bitmap);

	}

	/**
	 * 设置二维码
	 * 
	 * @param nResult 返回信息
	 * @param result  信息描述
	 * @param bitmap  二维码位图
	 */
	private void setQrCodeUnionApp(int nResult, String result, Bitmap bitmap) {
		if (-1 == nResult) {
			TcnUtilityUI.getToast(m_context, result);
		}

		setQrCode(nResult, bitmap);
	}

	/**
	 * 设置二维码
	 * 
	 * @param bReflesh      否刷新
	 * @param nResult       结果
	 * @param QrcodeCoil_Id 货道ID
	 */
	private void setQrCodeEc(boolean bReflesh, int nResult, int QrcodeCoil_Id) {
		if (true == bReflesh) {
			if (null != m_pay_loading_wx)
				m_pay_loading_wx.clearAnimation();

			if (2 == nResult) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.GONE);
				if (null == TcnVendIF.getInstance().getCoilInfo(QrcodeCoil_Id)) {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}
			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}
		} else {
			if (2 == nResult) {
				TcnVendIF.getInstance().getCoilInfo(QrcodeCoil_Id);
			}
		}
	}

	/**
	 * 设置二维码
	 * 
	 * @param nResult 结果
	 * @param bitmap  二维码位图
	 */
	private void setQrCode(int nResult, Bitmap bitmap) {
		Log.d("PayShoppingCart", "setQrCode");
		if (null != m_pay_loading_wx)
			m_pay_loading_wx.clearAnimation();

		if (1 == nResult) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			if (null != bitmap && !bitmap.isRecycled()) {
				m_pay_qrcode_wx.setImageBitmap(bitmap);
			}
		} else {
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	/**
	 * 设置支付时间
	 * 
	 * @param time 时间
	 */
	private void setPayTime(int time) {
		if (null == m_context) {
			return;
		}
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + time + "s)");
		} else {
			if (5 == TcnVendIF.getInstance().getScreenType()) {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
			} else {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
			}
		}
	}

	/**
	 * 支付时间文字
	 * 
	 * @param time
	 * @return
	 */
	private SpannableStringBuilder getSpanPayTimeString(int time) {
		if (null == m_stringBuilder)
			m_stringBuilder = new SpannableStringBuilder();
		if (null == m_textSizeSpan)
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);

		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();

		// 1、拼接支付时间前部分
		String pay_time_start_tip = m_context.getString(R.string.app_ui_pay_time_start_tip);
		m_stringBuilder.append(pay_time_start_tip);
		m_stringBuilder.append(" ");
		// 2、拼接时间
		m_stringBuilder.append(String.valueOf(time));
		// 3、拼接支付时间后部分
		m_stringBuilder.append(" ");
		String pay_time_end_tip = m_context.getString(R.string.app_ui_pay_time_end_tip);
		m_stringBuilder.append(pay_time_end_tip);
		// 4、设置提示文字大小
		int begin = m_stringBuilder.length();
		String PayNoBack = m_context.getString(R.string.app_ui_pay_not_back_tip);
		m_stringBuilder.append(PayNoBack);
		int end = m_stringBuilder.length();
		m_stringBuilder.setSpan(m_textSizeSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return m_stringBuilder;
	}

	/**
	 * 关闭交易
	 */
	private void closeTrade() {

		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}

	/**
	 * 支付监听事件
	 */
	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo VendEvent) {
			switch (VendEvent.m_iEventID) {
			case 572: {
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				} else {
					setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				}
				break;
			}
			case 11: {
				setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
				break;
			}
			case 12: {
				setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
				break;
			}
			case 108: {
				setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
				break;
			}
			case 220: {
				// This event also carries a text description in m_lParam4, which is shown as a
				// toast when the result is -1.
				setQrCodeUnion(VendEvent.m_lParam1, VendEvent.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
				break;
			}
			case 570: {
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				} else {
					setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				}
				break;
			}

			case 19: {
				initData();
				break;
			}

			case 34: {
				if (VendEvent.m_lParam1 <= 0) {
					if (m_dialogPay != null)
						m_dialogPay.dismiss();// 支付关闭
				} else {
					setPayTime(VendEvent.m_lParam1);// 支付窗口的那个时间
				}
				break;
			}

			// Result 2 goes to setQrCodeEc. The view refresh happens only in single-QR mode; in
			// the other mode the call only queries coil info. Other results show the e-commerce
			// bitmap through setQrCode.
			case 230: {
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					if (VendEvent.m_lParam1 == 2) {
						setQrCodeEc(true, VendEvent.m_lParam1, VendEvent.m_lParam2);
					} else {
						setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
					}
				} else {
					if (VendEvent.m_lParam1 == 2) {
						setQrCodeEc(false, VendEvent.m_lParam1, VendEvent.m_lParam2);
					} else {
						setQrCode(VendEvent.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
					}
				}
				break;
			}

			case 100: {
				setQrCode(-1, null);
				break;
			}
			// Passes the result with a null bitmap. A result of 1 therefore reveals the QR layout
			// but keeps whatever image is already in it.
			case 32:
				setQrCode(VendEvent.m_lParam1, null);
				break;
			case 16:
			case 17:
			case 450: {
				if (m_dialogPay != null)
					m_dialogPay.dismiss();// 支付关闭
				break;
			}

			default:
				break;
			}
		}
	}

	/**
	 * 退出按钮监听事件
	 */
	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.pay_back) {
				TcnVendIF.getInstance().reqEndEffectiveTime();
				TcnVendIF.getInstance().LoggerDebug(TAG, "onClick,dismiss()");
				if (seveni != 1) {
					m_fragmentSelection.cleanCarA();
				}
				if (m_dialogPay != null)
					m_dialogPay.dismiss();
			}
		}
	}

	/**
	 * Only attaches a listener that dismisses the dialog when anim_pay ends; it does not start the
	 * animation. It acts only with the matching inch setting and an existing anim_pay, and it
	 * relies on init having set m_dialogPay.
	 */
	public void anim() {
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (null != anim_pay) {
				anim_pay.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						m_dialogPay.dismiss();
					}
				});
			}
		}

	}

	/**
	 * Has no effect once deInit has released the button.
	 */
	public void setButtonBackEnable(boolean bEnable) {
		if (null != m_btn_back)
			m_btn_back.setEnabled(bEnable);
	}

}
