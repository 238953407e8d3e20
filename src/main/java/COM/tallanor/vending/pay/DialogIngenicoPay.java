/*
 * Shows a payment dialog for the currently selected coil, with its name, slot, price, description
 * and picture, and buttons that each ask TcnVendIF for a payment QR code. show() registers a
 * VendListener and fills the views. dismiss() unregisters it, resets the views and closes the
 * pending trade, and UICommon's pay-showing flag keeps that teardown from running twice. Vend
 * events do the rest: a generated-code event swaps the spinner for the QR bitmap or a failure
 * image, a countdown event updates the remaining-time text, and several events close the dialog.
 * The constructor sets the window size and offset once, from the screen type and settings.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.Locale;

/**
 * Overrides the DialogBase hooks backEnabled, anim and setButtonBackEnable. Call deInit() only
 * once the dialog will not be shown or dismissed again, because show() and dismiss() use views
 * that deInit() nulls, without checking them.
 */
public class DialogIngenicoPay extends DialogBase {
	private static final String TAG = "DialogIngenicoPay";

	// view的动画
	private Animation anim_pay;
	/**
	 * Point size for the trailing "not back" part of the countdown text. init() lowers it to 16 or
	 * 14 for some screen types. It is read only once, when getSpanPayTimeString first creates
	 * m_textSizeSpan.
	 */
	private int m_iPageSmallFont = 20;// 设置默认字体大小
	
	/**
	 * Reused on every countdown tick: getSpanPayTimeString clears and refills this one builder
	 * instead of allocating a new one, so the object it returned on one tick changes on the next.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	/**
	 * Created lazily from m_iPageSmallFont on the first countdown tick and reused after that, so
	 * later changes to the font size do not reach it.
	 */
	private AbsoluteSizeSpan m_textSizeSpan = null;
	
	/**
	 * Each payment button found in the inflated layout shares m_BtnClickListener, which tells the
	 * buttons apart by view id.
	 */
	private Button m_pay_btn_grab = null;
	private Button m_pay_btn_activesg = null;
	private Button m_pay_btn_dash = null;
	
	private Button m_btn_back = null;
	
	/**
	 * Holds the payment choice buttons. initShow() shows it, and it is hidden again once a button
	 * is pressed or a code-generated event arrives.
	 */
	private RelativeLayout m_pay_qrcode_btn_linear = null;
	
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;// 微信信息
	private RelativeLayout m_pay_qrcode_layout_wx = null;
	private RelativeLayout m_pay_qrcode_load_layout_ali = null;// 支付宝信息
	private RelativeLayout m_pay_qrcode_layout_ali = null;

	private LinearLayout m_pay_qrcode_linear = null;

	// 文字
	private TextView m_pay_goods_name = null;
	private TextView m_pay_goods_slotno = null;
	private TextView m_pay_goods_price = null;
	private TextView m_pay_goods_introduction = null;

	// 自定义view控件，用于显示从控制板获取的bitmap
	private TcnImageView pay_advert_image = null;
	// 图片
	private ImageView m_pay_goods_picture = null;
	// 微信支付
	private ImageView m_pay_logo_wx = null;
	private ImageView m_pay_logo_ali = null;
	private ImageView m_pay_loading_ali = null;
	// 自定义view控件，用于显示从控制板获取的Bitmap图片
	private TcnImageView m_pay_qrcode_wx = null;
	private TcnImageView m_pay_qrcode_ali = null;
	private ImageView m_pay_loading_wx = null;
	// 文字，用于提示扫描二维码支付
	private TextView m_pay_tips = null;
	private TextView m_pay_qrcode_tips_wx = null;
	private TextView m_pay_qrcode_tips_ali = null;
	// 用于显示支付时间
	private TextView m_pay_time = null;
	private TextView m_pay_loading_tips_wx = null;
	private TextView m_pay_loading_tips_ali = null;

	// 载入图片选择的动画
	private RotateAnimation m_AnimLoad;

	/**
	 * Entry animation for the goods picture, loaded by initAnim() and started by startAnimGoods()
	 * on each show.
	 */
	private Animation m_AnimGoods = null;

	private Context m_context = null;

	// 显示商品小图
	private ImageView pay_goods_details;
	private ImageView wxlogo = null;
	private ImageView alilogo = null;

	private RelativeLayout rl_english_imageview;

	String goods_details = "";
	
	/**
	 * One instance per dialog, used for the back button and all three payment buttons.
	 */
	private ButtonClick m_BtnClickListener = new ButtonClick();
	
	/**
	 * The same instance is registered in show() and unregistered in dismiss(), so it has to stay
	 * non-null until deInit().
	 */
	private VendListener m_vendListener = new VendListener();
	
	/**
	 * Builds the whole view tree and window layout up front, so one instance can be shown and
	 * dismissed repeatedly.
	 */
	public DialogIngenicoPay(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);

		init(context);
	}

	@Override
	public void show() {
		// super.show() runs first so the window exists before the listener and data are attached.
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
		
		TcnVendIF.getInstance().registerListener(m_vendListener);
		// Any failure in initShow is logged and swallowed. The pay-showing flag is still set
		// afterwards, so a later dismiss() still does the full teardown.
		try {
			initShow();
		} catch (Exception e) {
			TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: " + e);
		}
		UICommon.getInstance().setPayShow(true);
	}

	/**
	 * Resets the detail image and the wx QR view on every call. The full teardown runs only while
	 * UICommon reports the dialog as showing.
	 */
	public void dismiss() {
		super.dismiss();
		
		if (pay_goods_details != null) {
			// 用于显示商品小图隐藏释放内存
			pay_goods_details.setVisibility(View.GONE);
		}
		// Made visible on every dismiss, before the showing check, so the wx QR view is ready for
		// the next show.
		m_pay_qrcode_wx.setVisibility(View.VISIBLE);

		TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");

		// Clearing the flag before initDismiss() makes a second dismiss, for example from the back
		// button and then a timeout event, return here. As a result closeTrade runs once per show.
		if (!UICommon.getInstance().isPayShowing()) {
			return;
		}

		// 正在显示支付窗口
		UICommon.getInstance().setPayShow(false);
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		initDismiss();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {

		// TcnVendIF sees each key event first. When it consumes one, the dialog's default
		// handling, such as dismissing on the back key, does not run.
		if (TcnVendIF.getInstance().analysisKeyEvent(event)) {// 拦截消息
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns the small layout when the configured screen inch matches SCREEN_INCH[1], and the
	 * regular layout for any other screen inch.
	 */
	private int getPayLayout() {
		if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
			if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
				return R.layout.app_dialog_pay_small_ingenico;
			} else {
				return R.layout.app_dialog_pay_small_ingenico;
			}
		} else {
			if (1 == TcnVendIF.getInstance().getScreenOrientation()) {
				if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
					TcnVendIF.getInstance().LoggerDebug(TAG, "a-IF");
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG, "B-else");
				}
				return R.layout.app_dialog_pay_ingenico;
			} else {
				return R.layout.app_dialog_pay_ingenico;
			}
		}
	}

	/**
	 * Inflates the layout, looks up the views, wires the listeners and sizes the window. Some ids
	 * may be missing from a layout, which is why the optional widgets are null-checked. Views used
	 * later without a check must exist in every layout this can inflate.
	 */
	private void init(Context context) {
		m_context = context;

		View view = View.inflate(context, getPayLayout(), null);
		setContentView(view);

		m_pay_qrcode_btn_linear = (RelativeLayout) findViewById(R.id.pay_qrcode_btn_linear);
		pay_goods_details = (ImageView) findViewById(R.id.pay_goods_details);

		pay_advert_image = (TcnImageView) findViewById(R.id.pay_advert);
		m_pay_goods_picture = (ImageView) findViewById(R.id.pay_goods_picture);

		m_pay_goods_name = (TextView) findViewById(R.id.pay_goods_name);
		m_pay_goods_slotno = (TextView) findViewById(R.id.pay_goods_slotno);
		m_pay_goods_price = (TextView) findViewById(R.id.pay_goods_price);
		m_pay_goods_introduction = (TextView) findViewById(R.id.pay_goods_introduction);

		m_pay_logo_wx = (ImageView) findViewById(R.id.pay_logo_wx);
		m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
		m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);
		m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);
		m_pay_qrcode_tips_wx = (TextView) findViewById(R.id.pay_qrcode_tips_wx);
		if (null != m_pay_qrcode_tips_wx) {
			m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);
		}

		m_pay_tips = (TextView) findViewById(R.id.pay_tips);
		if (null != m_pay_tips) {
			m_pay_tips.setTextColor(Color.RED);
		}

		m_pay_time = (TextView) findViewById(R.id.pay_time);
		m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);

		m_pay_logo_ali = (ImageView) findViewById(R.id.pay_logo_ali);
		m_pay_loading_ali = (ImageView) findViewById(R.id.pay_loading_ali);
		m_pay_qrcode_load_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_ali);
		m_pay_qrcode_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_ali);
		m_pay_qrcode_ali = (TcnImageView) findViewById(R.id.pay_qrcode_ali);
		m_pay_qrcode_tips_ali = (TextView) findViewById(R.id.pay_qrcode_tips_ali);
		if (null != m_pay_qrcode_tips_ali) {
			m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
		}
		m_pay_loading_tips_ali = (TextView) findViewById(R.id.pay_loading_tips_ali);
		// On the small screen, each of the three payment logos is shown or hidden to match its
		// enabled setting. A missing logo view raises a NullPointerException, which is caught and
		// logged.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {

			try {

				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
				if (TcnShareUseData.getInstance().isJidongOpen()) {
					findViewById(R.id.jdlogo).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.jdlogo).setVisibility(View.GONE);
				}
				if (TcnShareUseData.getInstance().isAliPayOpen()) {
					findViewById(R.id.alilogo).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.alilogo).setVisibility(View.GONE);
				}
				if (TcnShareUseData.getInstance().isWeixinOpen()) {
					findViewById(R.id.wxlogo).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.wxlogo).setVisibility(View.GONE);
				}
			} catch (Exception e) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
			}
		}

		m_pay_btn_grab = (Button) findViewById(R.id.pay_btn_grab);
		if (null != m_pay_btn_grab) {
			m_pay_btn_grab.setOnClickListener(m_BtnClickListener);
		}
		m_pay_btn_activesg = (Button) findViewById(R.id.pay_btn_activesg);
		if (null != m_pay_btn_activesg) {
			m_pay_btn_activesg.setOnClickListener(m_BtnClickListener);
		}
		m_pay_btn_dash = (Button) findViewById(R.id.pay_btn_dash);
		if (null != m_pay_btn_dash) {
			m_pay_btn_dash.setOnClickListener(m_BtnClickListener);
		}
		
		m_btn_back = (Button) findViewById(R.id.pay_back);
		if (null != m_btn_back) {
			// Russian and Spanish UIs get a 20 sp back-button text.
			if("ru".equals(Locale.getDefault().getLanguage()) ||"es".equals(Locale.getDefault().getLanguage())  ){
				m_btn_back.setTextSize(20);
			}
			m_btn_back.setOnClickListener(m_BtnClickListener);
		}
		
		wxlogo = (ImageView) findViewById(R.id.wxlogo);
		alilogo = (ImageView) findViewById(R.id.alilogo);
		rl_english_imageview = (RelativeLayout) findViewById(R.id.rl_english_imageview);

		// This must run before any show(), because startAnimLoad and startAnimGoods use the
		// animations it creates.
		initAnim(context);

		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

		// The dialog sits opposite the advert: at the top when the advert is at the screen bottom,
		// and at the bottom otherwise.
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			dialogWindow.setGravity(Gravity.TOP);
		} else {
			dialogWindow.setGravity(Gravity.BOTTOM);
		}

		// Height and offset, in pixels, come from a fixed table keyed by screen type. Types not
		// listed keep the default height at full width. Example: type 1 in full-screen gets a
		// height of 1290 and an offset of 35 from its gravity edge.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		// For some types the height also depends on whether the own advert is forbidden. Example:
		// type 5, not full-screen, gets 1212 when it is forbidden and 1820 otherwise.
		if (5 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 1820;
			} else {
				if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
					lp.height = 1212;
				} else {
					lp.height = 1820;
				}
			}
			lp.y = 50;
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
				lp.height = 1296;
			} else {
				if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
					lp.height = 864;
				} else {
					lp.height = 1296;
				}
			}
			lp.y = 35;
			m_iPageSmallFont = 16;

		} else if (4 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 698;
			lp.y = 35;
		} else if (11 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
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
			// Types 8 and 10 get a fixed-size window shifted sideways by lp.x and pinned to the
			// bottom. This overrides the advert-based gravity set above.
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
		lp.dimAmount = 0;// 去背景遮盖
		dialogWindow.setAttributes(lp);

		// The pay advert bitmap is applied only here, at construction, not on each show.
		setBitmapPay();
	}

	/**
	 * Releases listeners, animations and bitmaps. After this call show() and dismiss() would reach
	 * nulled views, so it belongs after the final dismiss.
	 */
	public void deInit() {
		if (null != m_btn_back) {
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
		m_pay_qrcode_load_layout_ali = null;
		m_pay_qrcode_layout_ali = null;

		m_pay_goods_name = null;
		m_pay_goods_slotno = null;
		m_pay_goods_price = null;
		m_pay_goods_picture = null;
		m_pay_goods_introduction = null;

		m_pay_logo_wx = null;
		m_pay_logo_ali = null;
		m_pay_loading_ali = null;

		if (null != m_pay_qrcode_wx) {
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}

		if (null != m_pay_qrcode_ali) {
			m_pay_qrcode_ali.setImageBitmap(null);
			m_pay_qrcode_ali = null;
		}

		if (null != pay_advert_image) {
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
	 * 初始化动画
	 * 
	 * @param context
	 */
	private void initAnim(Context context) {

		// 图片载入动画
		m_AnimLoad = new RotateAnimation(0.0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Together these make a 1.5 s linear full turn around the view centre that repeats until
		// cancelled. It serves as the loading spinner until a QR result arrives.
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		LinearInterpolator lir = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lir);

		// When init() calls this, anim_pay has not been loaded yet, so the else branch runs on
		// every screen size. Both m_AnimGoods and anim_pay come from that branch.
		if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		}

	}
	
	@Override
	public void backEnabled(boolean enable){
		// Does nothing when the layout has no back button.
		if (m_btn_back != null) {
			if (enable) {
				m_btn_back.setEnabled(true);
			} else {
				m_btn_back.setEnabled(false);
			}
		}
	}

	/**
	 * Resets the views for a fresh payment. It shows the choice buttons, hides both QR panels and
	 * sets the tip from settings. It then hides the panels of the payment kinds that the pay
	 * system type and enabled flags rule out, loads the coil data and starts the animations.
	 */
	private void initShow() {

		if (m_pay_qrcode_btn_linear != null) {
			m_pay_qrcode_btn_linear.setVisibility(View.VISIBLE);
		}
		if (m_pay_qrcode_linear != null) {
			m_pay_qrcode_linear.setVisibility(View.GONE);
		}
		m_pay_qrcode_layout_wx.setVisibility(View.GONE);

		m_pay_qrcode_layout_ali.setVisibility(View.GONE);

		m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips());

		// With the first pay system type: if ali is enabled the wx panels are hidden, else if wx
		// is enabled the ali panels are hidden. If neither is enabled, the ali panels and the wx
		// logo, tip and spinner are all hidden. Any other pay system type hides the ali panels and
		// the wx logo and tip.
		if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);

			} else if (TcnShareUseData.getInstance().isWeixinOpen()) {
				m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);
			} else {
				m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);
				m_pay_logo_wx.setVisibility(View.GONE);
				m_pay_qrcode_tips_wx.setText("");
				m_pay_loading_wx.setVisibility(View.GONE);
				m_pay_loading_tips_wx.setVisibility(View.GONE);
			}
		} else {
			m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
			m_pay_qrcode_layout_ali.setVisibility(View.GONE);
			m_pay_logo_wx.setVisibility(View.GONE);
			m_pay_qrcode_tips_wx.setText("");
		}

		if (rl_english_imageview != null) {
			// 隐藏图片
			rl_english_imageview.setVisibility(View.GONE);
		}

		initData();

		// 开始动画
		startAnimLoad();
		startAnimGoods();
	}

	/**
	 * Returns the dialog to its idle state: placeholder texts, stopped spinner, closed trade,
	 * emptied QR bitmaps and the default goods picture.
	 */
	private void initDismiss() {

		initDataEmpty();

		stopAnimLoad();

		// 关闭正在等待的交易
		closeTrade();

		// In single-QR mode only the one panel that was in use is cleared. Otherwise the wx panel
		// is cleared when isIngenicoPayOpen() is true, and the ali panel when ali is open. The ali
		// load area is left visible, while the wx one is hidden.
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
				if (TcnShareUseData.getInstance().isAliPayOpen()) {
					m_pay_qrcode_layout_ali.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);

					m_pay_loading_ali.setVisibility(View.VISIBLE);
					m_pay_qrcode_ali.setImageBitmap(null);
				} else {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);

					m_pay_loading_wx.setVisibility(View.GONE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);

				m_pay_loading_wx.setVisibility(View.GONE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		} else {

			if (TcnShareUseData.getInstance().isIngenicoPayOpen()) {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);

				m_pay_loading_wx.setVisibility(View.GONE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}

			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);

				m_pay_loading_ali.setVisibility(View.VISIBLE);
				m_pay_qrcode_ali.setImageBitmap(null);
			}
		}

		// Restores the normal spinner images and tips, since a failed load swaps them for the
		// failure image and text.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		if (m_pay_loading_ali != null) {
			m_pay_loading_ali.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		}
		if (m_pay_loading_tips_wx != null) {
			m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
		}
		if (m_pay_loading_tips_ali != null) {
			m_pay_loading_tips_ali.setText(R.string.ui_base_notify_loading);
		}

		// 清除图片
		m_pay_goods_picture.setImageResource(R.mipmap.empty);

	}

	/**
	 * Writes the bare labels with no coil values and clears the countdown text. The goods picture
	 * is set to the empty image at the end of initDismiss.
	 */
	private void initDataEmpty() {
		m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name));

		m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));

		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));

		m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction));

		m_pay_time.setText("");

		setGoodsImage();
	}

	private void setImageView(ImageView img) {

		if (img == null) {
			return;
		}
		String path = "file://" + TcnUtility.getExternalStorageDirectory() + "/TcnFolder/payView.png";
		Picasso.with(getContext()).load(path).into(img);

	}

	/**
	 * Clears any previous QR bitmaps, then fills the labels from the selected coil. With no
	 * selection it returns right after the clear, and the labels keep whatever text they had.
	 */
	private void initData() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "initData");

		if (m_pay_qrcode_wx != null) {
			m_pay_qrcode_wx.setImageBitmap(null);
		}
		if (m_pay_qrcode_ali != null) {
			m_pay_qrcode_ali.setImageBitmap(null);
		}

		Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coilInfo == null) {
			return;
		}

		goods_details = coilInfo.getGoods_details_url();

		String boardType = TcnShareUseData.getInstance().getBoardType();

		m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name) + coilInfo.getPar_name());
		// The slot label depends on the board type. DEVICE_CONTROL_TYPE[9] shows the coil id. [26]
		// shows ids above 100 as "B" plus the id modulo 100, so 105 becomes B5 and 100 stays 100.
		// Other boards show the key number when it is positive (the label is hidden on [29]), and
		// the coil id otherwise.
		if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType))
		{
			m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coilInfo.getCoil_id());
		} else if (TcnConstant.DEVICE_CONTROL_TYPE[26].equals(boardType))
		{
			if (coilInfo.getCoil_id() > 100) {
				m_pay_goods_slotno.setText(
						m_context.getString(R.string.ui_base_ui_aisle) + "B" + (coilInfo.getCoil_id() % 100));
			} else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coilInfo.getCoil_id());
			}
		} else {
			if (coilInfo.getKeyNum() > 0) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "A");
				if(TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())){
					m_pay_goods_slotno.setVisibility(View.GONE);
				}else{
					m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + coilInfo.getKeyNum());
				}
			} else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coilInfo.getCoil_id());
			}
		}
		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price) + coilInfo.getPar_price());

		m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction) + coilInfo.getContent());

		setGoodsImage();
	}

	/**
	 * Shows the advert view only when TcnVendIF reports a pay advert. INVISIBLE rather than GONE
	 * keeps its space in the layout. A null bitmap leaves the view's current image in place.
	 */
	public void setBitmapPay() {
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
	 * A null or empty image URL shows the empty placeholder. Otherwise the URL goes to
	 * TcnVendIF.displayImage together with the empty image resource. With no selected coil the
	 * picture is left unchanged.
	 */
	private void setGoodsImage() {
		Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coilInfo == null) {
			return;
		}

		String strUrl = coilInfo.getImg_url();
		if (strUrl != null && !"".equals(strUrl)) {
			TcnVendIF.getInstance().displayImage(strUrl, m_pay_goods_picture, R.mipmap.empty);
		} else {
			m_pay_goods_picture.setImageResource(R.mipmap.empty);
		}

	}

	private void startAnimGoods() {
		if (m_pay_goods_picture != null && m_AnimGoods != null) {
			m_pay_goods_picture.setVisibility(View.VISIBLE);
			m_pay_goods_picture.startAnimation(m_AnimGoods);
		}
	}

	/**
	 * Called from deInit. It cancels the entry animation and removes both the click listener and
	 * the animation from the goods picture.
	 */
	private void stopAnimGoods() {
		if (null != m_AnimGoods) {
			m_AnimGoods.cancel();
		}
		if (null != m_pay_goods_picture) {
			m_pay_goods_picture.setOnClickListener(null);
			m_pay_goods_picture.clearAnimation();
		}
	}

	/**
	 * Only the wx spinner gets the rotation, while stopAnimLoad clears both spinners. The shared
	 * m_AnimLoad is restarted on each call.
	 */
	private void startAnimLoad() {
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.startAnimation(m_AnimLoad);

		}
	}

	private void stopAnimLoad() {
		if (null != m_AnimLoad) {
			m_AnimLoad.cancel();
		}
		if (null != m_pay_loading_wx) {
			m_pay_loading_wx.clearAnimation();
		}

		if (null != m_pay_loading_ali) {
			m_pay_loading_ali.clearAnimation();
		}
	}

	/**
	 * 设置微信支付二维码
	 */
	public void setQrCodeWeixin(int level, Bitmap bMap) {
		// The rotation is cleared first, so in the failure branch the failure image does not keep
		// spinning.
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}
		// Level 1 means a QR bitmap is ready: the load area and spinner are hidden and the QR
		// panel is shown. Any other level hides the QR panel and puts the failure image and
		// failure text where the spinner was.
		if (1 == level) {
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);

			m_pay_loading_wx.setVisibility(View.GONE);

			// A null or recycled bitmap is skipped, so the QR view keeps whatever it held.
			// initData and the payment buttons clear it beforehand.
			if (null != bMap && !bMap.isRecycled()) {
				m_pay_qrcode_wx.setImageBitmap(bMap);
			}
		} else {
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setVisibility(View.VISIBLE);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	private void setQrCodeAli(int level, Bitmap bMap) {

		if (m_pay_loading_ali != null) {
			m_pay_loading_ali.clearAnimation();
		}
		if (1 == level) {
			m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
			m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);

			m_pay_loading_ali.setVisibility(View.GONE);

			if (null != bMap && !bMap.isRecycled()) {
				m_pay_qrcode_ali.setImageBitmap(bMap);
			}
		} else {
			m_pay_qrcode_layout_ali.setVisibility(View.GONE);
			m_pay_loading_ali.setVisibility(View.VISIBLE);
			m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	/**
	 * 设置支付时间
	 * 
	 * @param second 剩余支付秒数
	 */
	private void setPayTime(int second) {
		// On the small screen the countdown goes into the back button's label: 30 seconds gives
		// the back text followed by "(30s)". Other screens get the spanned text in m_pay_time.
		if (m_pay_time != null && m_context != null) {

			if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
				m_btn_back.setText(
						m_context.getString(R.string.ui_base_back) + "(" + second + "s" + ")");
			} else {
				m_pay_time.setText(getSpanPayTimeString(second));
			}
		}
	}
	
	/**
	 * 返回富文本
	 * @param seconds
	 * @return  SpannableStringBuilder
	 */
	private SpannableStringBuilder getSpanPayTimeString(int seconds){
		// Builds: start tip, space, seconds, space, end tip, then the "not back" tip in the
		// smaller font. Example: 45 gives the start tip + " 45 " + the end tip. The span begins
		// right after the end tip and covers only the "not back" text.
		if (null == m_stringBuilder) {
			m_stringBuilder = new SpannableStringBuilder();
		}
		
		if (null == m_textSizeSpan) {
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}
		
		// Both calls are needed so that neither text nor spans from the previous tick accumulate.
		// The same span object is attached again below.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();
		
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");
		
		m_stringBuilder.append(String.valueOf(seconds));// 设置时间
		m_stringBuilder.append(" ");
		
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
		
		int  start = m_stringBuilder.length();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
		int   end = m_stringBuilder.length();
		
		m_stringBuilder.setSpan(m_textSizeSpan,  start,   end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return m_stringBuilder;
	}

	/**
	 * Closes the pending trade through TcnVendIF, passing UICommon's isCanRefund() flag.
	 */
	private void closeTrade() {
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}

	@Override
	public void anim() {
		// Only on the small screen: plays anim_pay on the goods picture and dismisses the dialog
		// when the animation ends. Each call sets a new listener in place of the old one. On other
		// screens nothing happens and the dialog stays open.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (anim_pay != null) {
				anim_pay.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						DialogIngenicoPay.this.dismiss();
					}
				});
				m_pay_goods_picture.startAnimation(anim_pay);
			}
		}
	}

	@Override
	public void setButtonBackEnable(boolean isEnable) {
		// Does nothing when the layout has no back button.
		if (m_btn_back != null) {
			m_btn_back.setEnabled(isEnable);
		}
	}

	/**
	 * 按钮点击事件
	 */
	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Back asks TcnVendIF to end the effective time and then dismisses, so the teardown
			// and closeTrade follow through dismiss().
			int id = v.getId();
			if (id == R.id.pay_back) {// 返回

				TcnVendIF.getInstance().reqEndEffectiveTime();
				
				DialogIngenicoPay.this.dismiss();
				
			} else if (id == R.id.pay_btn_grab) {
				// isFastClick filters out repeated taps. A request is sent only for a selected
				// coil with a positive id. First the wx load area, spinner and loading tip are
				// shown, any old QR bitmap is cleared and the choice buttons are hidden. Then the
				// grab request goes out with the coil id and price, and its result arrives as a
				// vend event.
				if(!TcnUtilityUI.isFastClick()){
					Coil_info currCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
					if (null != currCoilInfo && currCoilInfo.getCoil_id() > 0) {

						if (m_pay_qrcode_load_layout_wx != null) {
							m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
						}
						if (m_pay_loading_wx != null) {
							m_pay_loading_wx.setVisibility(View.VISIBLE);
						}

						if (m_pay_loading_tips_wx != null) {
							m_pay_loading_tips_wx.setVisibility(View.VISIBLE);
							m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
						}

						if (m_pay_qrcode_wx != null) {
							m_pay_qrcode_wx.setImageBitmap(null);
						}

						if (m_pay_qrcode_btn_linear != null) {
							m_pay_qrcode_btn_linear.setVisibility(View.GONE);
						}

						startAnimLoad();

						TcnVendIF.getInstance().reqIngenicoPayGrabPay(currCoilInfo.getCoil_id(),
								currCoilInfo.getPar_price());
					}
				}
			} else if (id == R.id.pay_btn_activesg) {
				// Same preparation as the grab branch, but the coil id and price go to
				// reqPayActiveSG.
				if(!TcnUtilityUI.isFastClick()){
					Coil_info currCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
					if (null != currCoilInfo && currCoilInfo.getCoil_id() > 0) {

						if (m_pay_qrcode_load_layout_wx != null) {
							m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
						}
						if (m_pay_loading_wx != null) {
							m_pay_loading_wx.setVisibility(View.VISIBLE);
						}

						if (m_pay_loading_tips_wx != null) {
							m_pay_loading_tips_wx.setVisibility(View.VISIBLE);
							m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
						}

						if (m_pay_qrcode_wx != null) {
							m_pay_qrcode_wx.setImageBitmap(null);
						}

						if (m_pay_qrcode_btn_linear != null) {
							m_pay_qrcode_btn_linear.setVisibility(View.GONE);
						}

						startAnimLoad();

						TcnVendIF.getInstance().reqPayActiveSG(currCoilInfo.getCoil_id(),
								currCoilInfo.getPar_price());
					}
				}
			} else if (id == R.id.pay_btn_dash) {
				// Same preparation as the grab branch, but the coil id and price go to reqPayDash.
				if(!TcnUtilityUI.isFastClick()){
					Coil_info currCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
					if (null != currCoilInfo && currCoilInfo.getCoil_id() > 0) {

						if (m_pay_qrcode_load_layout_wx != null) {
							m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
						}
						if (m_pay_loading_wx != null) {
							m_pay_loading_wx.setVisibility(View.VISIBLE);
						}

						if (m_pay_loading_tips_wx != null) {
							m_pay_loading_tips_wx.setVisibility(View.VISIBLE);
							m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
						}

						if (m_pay_qrcode_wx != null) {
							m_pay_qrcode_wx.setImageBitmap(null);
						}

						if (m_pay_qrcode_btn_linear != null) {
							m_pay_qrcode_btn_linear.setVisibility(View.GONE);
						}

						startAnimLoad();

						TcnVendIF.getInstance().reqPayDash(currCoilInfo.getCoil_id(),
								currCoilInfo.getPar_price());
					}
				}
			}
		}
	}

	/**
	 * 侦听事件
	 */
	private class VendListener implements TcnVendIF.VendEventListener  {

		/**
		 * Runs for each event TcnVendIF sends while the listener is registered. Events are matched
		 * by numeric id, and m_lParam1 carries the result level or the remaining seconds.
		 */
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			switch (cEventInfo.m_iEventID) {
			case 594:// Ingenico 二维码生成
					TcnVendIF.getInstance().LoggerDebug(TAG, "QR_CODE_GENERATEDINGENICOPAY m_lParam1: " + cEventInfo.m_lParam1);


					// Hides the choice buttons and passes the level together with the bitmap from
					// getIngenicoPayBitmap() to setQrCodeWeixin. Level 1 shows the code, and any
					// other level shows the failure state.
					if (m_pay_qrcode_btn_linear != null) {
						m_pay_qrcode_btn_linear.setVisibility(View.GONE);
					}
					if (m_pay_qrcode_linear != null) {
						m_pay_qrcode_linear.setVisibility(View.VISIBLE);
					}

					setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
					break;
			case 591:
				// Only in single-QR mode, and it uses the wx panel, with the bitmap taken from a
				// different getter.
				if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
					setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
				}
				break;
			case 16:
			case 17:
				DialogIngenicoPay.this.dismiss();
				break;

			case 34:
				// m_lParam1 is the remaining seconds. Zero or less closes the dialog; otherwise
				// the countdown text is updated.
				if (cEventInfo.m_lParam1 <= 0) {
					DialogIngenicoPay.this.dismiss();
				} else
					setPayTime(cEventInfo.m_lParam1);
				break;
			case 450:
				DialogIngenicoPay.this.dismiss();
				break;

			case 19:
				// Reloads the labels and picture from the currently selected coil, clearing both
				// QR bitmaps first.
				initData();
				break;

			case 32:
				// No bitmap is passed, so level 1 opens an empty QR panel and any other level
				// shows the failure state.
				setQrCodeWeixin(cEventInfo.m_lParam1, null);
				break;

			default:
				break;

			}
		}
	}
}
