/*
 * Shows the payment dialog for one selected product and reflects the payment progress reported by
 * TcnVendIF. Construction picks a layout from the screen inch, shop UI type, orientation and
 * advert settings, then sizes and places the window by screen type. show() registers the vend
 * listener and resets every panel through initShow, which chooses the pay type, arranges the two
 * QR panels ("wx" and "ali") by show type and fills in the goods data. It then marks payment as
 * showing in UICommon and sends a forward-scan or reverse-scan request through
 * reqSelectPayMethodIpay88. VendListener routes each event's status and bitmap into the panels,
 * updates the countdown on the back button, or dismisses the dialog. dismiss() does its teardown
 * only while UICommon reports payment showing: it unregisters the listener, closes the trade and
 * restores the loading placeholders for the next use.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

import java.util.List;
import java.util.Locale;

/**
 * The inflated layout varies, so many view fields can be null and are guarded. initShow, initData,
 * initDismiss and the setQrCode methods dereference the wx and ali panel views directly, so they
 * rely on those ids being present in the chosen layout.
 */
public class DialogPayWmIpay extends DialogBase {
	private final static String TAG = "DialogPayWmIpay";
	private View viewSelect, viewCode, viewLoad, faceLoad;
	private RotateAnimation m_AnimLoad;
	/**
	 * Modes for showFaceview, which switches between the select, code and load views. dismiss()
	 * passes 1, the code view.
	 */
	final int SHOWSELECT = 0 , SHOWCODE = 1, SHOWLOAD = 2;
	private Animation anim_pay;
	private ImageView wmsp_img, xqtp_img, wmshuaka_img, wmzhibi_img, wmsaoma_img, wmshuakabg_img, wmzhibibg_img, wmsaomabg_img, wmsk_img;
	private TextView wmname_tv, wmprice_tv, zhifufs_tv, tv_wmshuaka, tv_wmzhibi, tv_wmsaoma;
	private LinearLayout img_layout, pay_qrcode_linear;
	private long qrTime;
	private final int PAY_TYPE_CARD = 0;// 刷卡状态
	private final int PAY_TYPE_CASH = 1;// 投币
	private final int PAY_TYPE_QRCODE = 2;// 扫码
	/**
	 * Text size for the small part of the pay-time string. It starts at 20, and init lowers it to
	 * 16 for screen types 1 and 3 and to 14 for type 16.
	 */
	private int m_iPageSmallFont = 20;
	/**
	 * The builder and span are created on first use and reused by every call to
	 * getSpanPayTimeString. The span keeps the font size that was current when it was created.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	private AbsoluteSizeSpan m_textSizeSpan = null;

	private Button m_btn_back = null;                       // 返回按钮
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;// 微信二维码加载布局
	private RelativeLayout m_pay_qrcode_layout_wx = null;     // 微信二维码布局
	private RelativeLayout m_pay_qrcode_load_layout_ali = null;// 支付宝二维码加载布局
	private RelativeLayout m_pay_qrcode_layout_ali = null;     // 支付宝二维码布局
	private TextView m_pay_goods_name = null;               // 商品名称
	private TextView m_pay_goods_slotno = null;             // 商品货道编号
	private TextView m_pay_goods_price = null;              // 商品价格
	private TextView m_pay_goods_introduction = null;       // 商品介绍
	private TcnImageView pay_advert_image = null;           // 广告图
	private ImageView pay_goods_details;
	private ImageView m_pay_goods_picture = null;           // 商品图
	private ImageView m_pay_logo_wx = null;                 // 微信二维码logo
	private ImageView m_pay_logo_ali = null;                // 支付宝二维码logo
	private ImageView m_pay_loading_ali = null;             // 支付宝二维码加载等待
	private TcnImageView m_pay_qrcode_wx = null;               // 微信二维码图片
	private TcnImageView m_pay_qrcode_ali = null;              // 支付宝二维码图片
	private ImageView m_pay_loading_wx = null;                 // 微信二维码加载等待
	private TextView m_pay_tips = null;                     // 提示文字
	private TextView m_pay_qrcode_tips_wx = null;              // 微信二维码下方文字
	private TextView m_pay_qrcode_tips_ali = null;             // 支付宝二维码下方文字
	private TextView m_pay_time = null;                     // 支付时间
	private TextView m_pay_loading_tips_wx = null;             // 微信二维码加载等待提示文字
	private TextView m_pay_loading_tips_ali = null;            // 支付二维码加载等待提示文字
	/**
	 * Holds the loading tip text taken from the layout in init, because the failure paths
	 * overwrite these tips and initDismiss restores them from here.
	 */
	private CharSequence m_loading_tips_wx_text = null;
	private CharSequence m_loading_tips_ali_text = null;

	private Animation m_AnimGoods = null;                   // 商品动画

	private Context m_context = null;
	private RelativeLayout rl_english_imageview;
	private ImageView ig_english_special;

	String goods_details = "";

	private List<String> m_images_goods_pathList = null;    // 商品图片路径列表
	private int m_images_goods_Count = 0;                   // 商品图片计数

	/**
	 * Holds one of the three PAY_TYPE values, or -1 when initShow finds show type index 4 with
	 * neither card nor cash available. With -1, initData sets up no payment at all.
	 */
	private int m_pay_type = PAY_TYPE_QRCODE;

	String language = "";

	/**
	 * statusA and bitmapA keep the status and bitmap from the most recent event 108.
	 */
	int statusA = 0;
	Bitmap bitmapA = null;
	String filePath;
	private int mType;
	private boolean isFanScan = false;
	private String mFansao = "";

	/**
	 * Logs Glide load failures. Returning false from both callbacks lets Glide go on with its
	 * normal handling of the result.
	 */
	RequestListener mRequestListener = new RequestListener() {
		@Override
		public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "GlideException: " + e);
			return false;
		}

		@Override
		public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
			return false;
		}
	};

	private ButtonClick m_BtnClickListener = new ButtonClick();

	int countDown = 6;

	// 倒计时
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message lowers countDown by one and queues another message one second later.
			countDown--;
			if (countDown <= 0) {
				timeHandler.removeMessages(0);
			}
			timeHandler.sendEmptyMessageDelayed(1, 1000);
		}
	};

	/**
	 * mType stays 0 and isFanScan stays false here, so show() sends a forward-scan request with
	 * the type "0".
	 */
	public DialogPayWmIpay(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		init(context);
		language = Store.getLanguageLocal(getContext());
	}

	/**
	 * type becomes the forward-scan method sent by show(). When ifFangSao is true, show() sends a
	 * reverse-scan request carrying fansaoImg instead, and setQrcodePay shows the reverse-scan
	 * label and badge.
	 */
	public DialogPayWmIpay(Context context, int type, boolean ifFangSao, String fansaoImg) {
		super(context, R.style.ui_base_Dialog_bocop);
		init(context);
		language = Store.getLanguageLocal(getContext());
		mType = type;
		isFanScan = ifFangSao;
		mFansao = fansaoImg;
		TcnVendIF.getInstance().LoggerError(TAG, "mType "+mType+"  isFanScan  "+ isFanScan);
	}

	/**
	 *重写Dialog的show方法
	 */
	@Override
	public void show() {
		super.show();
		TcnVendIF.getInstance().LoggerDebug(TAG,"show()");
		// 初始化支付类型
		m_pay_type = PAY_TYPE_QRCODE;

		// 注册监听
		TcnVendIF.getInstance().registerListener(m_vendListener);

		// initShow dereferences views that some layouts lack. An exception is logged here so that
		// the payment flag and the pay request below are still sent.
		try{
			// 显示相关布局
			initShow();
		}catch (Exception exception){
			TcnVendIF.getInstance().LoggerError(TAG,"show() Exception e: "+exception);
		}

		// 设置正在支付
		UICommon.getInstance().setPayShow(true);

		// closeTrade, called on dismiss, passes this flag to TcnVendIF.closeTrade.
		UICommon.getInstance().setCanRefund(true);

		// goods_details is filled by initData inside initShow, so this check must come after it.
		// Under show type index 4, a non-empty details URL reuses the wx QR layout to show the
		// details image instead of a QR code.
		if(TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4]) && goods_details != null && !goods_details.equals("")){
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			TcnVendIF.getInstance().LoggerDebug(TAG,"显示商品详情图片");
			if (pay_goods_details != null) {
                pay_goods_details.setVisibility(View.VISIBLE);
            }
			if (m_pay_qrcode_wx != null) {
                m_pay_qrcode_wx.setVisibility(View.GONE);
            }
			// String.valueOf returns the same text for a non-null String.
			TcnVendIF.getInstance().displayImage(String.valueOf(goods_details), pay_goods_details, R.mipmap.empty);
		}else{
			TcnVendIF.getInstance().LoggerDebug(TAG,"不显示");
		}

		TcnVendIF.getInstance().LoggerDebug(TAG,"isFanScan = "+isFanScan);

		// The scan mode is stored in shared data before the request is sent. A reverse scan always
		// sends method "0" together with mFansao.
		if (!isFanScan) {
			Log.e(TAG, "show: 正扫");
			TcnShareUseData.getInstance().setFanSacnType(false);
			TcnVendIF.getInstance().reqSelectPayMethodIpay88(String.valueOf(mType),"");
		} else {
			Log.e(TAG, "show: 反扫" + mFansao);
			TcnShareUseData.getInstance().setFanSacnType(true);
			//反扫
			TcnVendIF.getInstance().reqSelectPayMethodIpay88("0",mFansao);
		}
	}

	/**
	 * 重写Dialog的dismiss方法
	 */
	@Override
	public void dismiss() {
		// super.dismiss() runs on every call, but the guard below lets the unregister and
		// trade-close steps run only once per showing. For example, when both an event 16 and the
		// end of anim_pay call dismiss, only the first call gets past the guard.
		super.dismiss();
		// Resets the face views to the code view and undoes the details-image swap made in show(),
		// so the next show() starts with the QR image visible.
		showFaceview(1);
		if (pay_goods_details != null) {
            pay_goods_details.setVisibility(View.GONE);
        }
		if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setVisibility(View.VISIBLE);
        }

		TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
		if (!UICommon.getInstance().isPayShowing()) {
            return;
        }

		// 设置不是正在支付状态
		UICommon.getInstance().setPayShow(false);

		// 注销监听
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		// 参数等操作
		initDismiss();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// TcnVendIF gets each key event first. Only keys it does not consume reach the dialog.
		if (TcnVendIF.getInstance().analysisKeyEvent(event)){
			return true;
		}else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Picks the layout resource. For example, screen inch index 1 with shop UI type 6 gives
	 * app_dialog_pay_wm. Another inch with orientation 1 and own adverts allowed keeps the default
	 * app_dialog_pay_wm. Any orientation other than 1 gives app_dialog_pay.
	 */
	private int getPayLayout(){
		int iLayout = R.layout.app_dialog_pay_wm;

		if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {

			if(TcnShareUseData.getInstance().getShopUIType()==9||TcnShareUseData.getInstance().getShopUIType()==6||TcnShareUseData.getInstance().getShopUIType()==7){
				iLayout = R.layout.app_dialog_pay_wm;
			}else{
				if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
					iLayout = R.layout.app_dialog_pay_small_no_ownadvert;
				} else {
					iLayout = R.layout.app_dialog_pay_small;
				}
			}

		} else {

			if (1 == TcnVendIF.getInstance().getScreenOrientation()) {
				if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
					TcnVendIF.getInstance().LoggerDebug(TAG,"A");
					iLayout = R.layout.app_dialog_pay_wm_y;
				} else {
					TcnVendIF.getInstance().LoggerDebug(TAG,"B---外贸购买显示界面");
				}
			} else {
				TcnVendIF.getInstance().LoggerDebug(TAG,"C");
				iLayout = R.layout.app_dialog_pay;
			}
		}

		return iLayout;
	}

	/**
	 * m_context must be set before getPayLayout runs, because getPayLayout passes it to
	 * isForbidOwnAdvert. setContentView must run before every findViewById below.
	 */
	private void init(Context context) {

		m_context = context;

		setContentView(View.inflate(context, getPayLayout(), null));

		img_layout = (LinearLayout) findViewById(R.id.img_layout);
		wmsk_img = (ImageView) findViewById(R.id.wmsk_img);// 刷卡状态
		pay_qrcode_linear = (LinearLayout) findViewById(R.id.pay_qrcode_linear);
		wmsp_img = (ImageView) findViewById(R.id.wmsp_img);// 商品图片
		xqtp_img = (ImageView) findViewById(R.id.xqtp_img);
		wmname_tv = (TextView) findViewById(R.id.wmname_tv);// 商品名称
		wmprice_tv = (TextView) findViewById(R.id.wmprice_tv);// 商品价格

		tv_wmshuaka = (TextView) findViewById(R.id.tv_wmshuaka);
		tv_wmzhibi = (TextView) findViewById(R.id.tv_wmzhibi);
		tv_wmsaoma = (TextView) findViewById(R.id.tv_wmsaoma);

		zhifufs_tv = (TextView) findViewById(R.id.zhifufs_tv);// 刷卡状态
		// The pay-method label starts hidden. The set*Pay methods only change its text.
		if (zhifufs_tv != null){
			zhifufs_tv.setVisibility(View.GONE);
		}
		wmshuaka_img = (ImageView) findViewById(R.id.wmshuaka_img);// 刷卡状态
		if (wmshuaka_img != null) {
			wmshuaka_img.setOnClickListener(m_BtnClickListener);
		}

		wmzhibi_img = (ImageView) findViewById(R.id.wmzhibi_img);// 投币
		if (wmzhibi_img != null) {
			wmzhibi_img.setOnClickListener(m_BtnClickListener);
		}

		wmsaoma_img = (ImageView) findViewById(R.id.wmsaoma_img);// 二维码状态
		if (wmsaoma_img != null) {
			wmsaoma_img.setOnClickListener(m_BtnClickListener);
		}

		wmshuakabg_img = (ImageView) findViewById(R.id.wmshuakabg_img);
		wmzhibibg_img = (ImageView) findViewById(R.id.wmzhibibg_img);
		wmsaomabg_img = (ImageView) findViewById(R.id.wmsaomabg_img);


		pay_goods_details = (ImageView) findViewById(R.id.pay_goods_details);

		pay_advert_image = (TcnImageView) findViewById(R.id.pay_advert);
		m_pay_goods_picture = (ImageView) findViewById(R.id.pay_goods_picture);// 商品图片
		m_pay_goods_slotno = (TextView) findViewById(R.id.pay_goods_slotno);// 商品货道编号
		m_pay_goods_introduction = (TextView) findViewById(R.id.pay_goods_introduction);// 商品介绍

		// 微信
		m_pay_logo_wx = (ImageView) findViewById(R.id.pay_logo_wx);// 微信图标
		m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);   // 二维码等待图片
		m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);

		m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);// 二维码图片

		m_pay_qrcode_tips_wx = (TextView) findViewById(R.id.pay_qrcode_tips_wx);// 微信二维码下方文字
		if (m_pay_qrcode_tips_wx != null) {
			m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);
		}
		m_pay_tips = (TextView) findViewById(R.id.pay_tips);// 扫码支付等待提示
		if (m_pay_tips != null) {
			m_pay_tips.setTextColor(Color.BLACK);
		}
		m_pay_time = (TextView) findViewById(R.id.pay_time);                    // 支付时间
		m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx);// 二维码加载等待提示文字
		if (m_pay_loading_tips_wx != null) {
			// Captures the layout's original tip text so initDismiss can put it back after a
			// failure has overwritten it.
			m_loading_tips_wx_text = m_pay_loading_tips_wx.getText();
		}

		// 支付宝
		m_pay_logo_ali = (ImageView) findViewById(R.id.pay_logo_ali);// 支付宝图标
		m_pay_loading_ali = (ImageView) findViewById(R.id.pay_loading_ali);   // 二维码等待图片
		m_pay_qrcode_load_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_ali);
		m_pay_qrcode_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_ali);

		m_pay_qrcode_ali = (TcnImageView) findViewById(R.id.pay_qrcode_ali);// 二维码图片

		m_pay_qrcode_tips_ali = (TextView) findViewById(R.id.pay_qrcode_tips_ali);// 支付宝二维码下方文字
		if (m_pay_qrcode_tips_ali != null) {
			m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
		}
		m_pay_loading_tips_ali = (TextView) findViewById(R.id.pay_loading_tips_ali);// 二维码加载等待提示文字
		if (m_pay_loading_tips_ali != null) {
			m_loading_tips_ali_text = m_pay_loading_tips_ali.getText();
		}

		// The three logos are switched only on screen inch index 1. If a layout lacks one of these
		// ids, the resulting exception is caught and logged, and the logos after it are left
		// unchanged.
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

		m_btn_back = (Button) findViewById(R.id.pay_back);
		if (m_btn_back != null) {
			// Shrinks the back button text to 20 when the default locale language is ru or es.
			if ("ru".equals(Locale.getDefault().getLanguage()) || "es".equals(Locale.getDefault().getLanguage())) {
				m_btn_back.setTextSize(20);
			}
			m_btn_back.setOnClickListener(m_BtnClickListener);
		}

		rl_english_imageview = (RelativeLayout) findViewById(R.id.rl_english_imageview);
		ig_english_special = (ImageView) findViewById(R.id.ig_english_special);

		// 初始化动画
		initAnim(m_context);

		// 调整窗口显示位置
		Window window = getWindow();
		window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		// Places the window at the top when the advert is at the bottom of the screen, and at the
		// bottom otherwise. Screen types 8 and 10 override this further down.
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			window.setGravity(Gravity.TOP);
		} else {
			window.setGravity(Gravity.BOTTOM);
		}


		// The width fills the parent except for types 8 and 10, which get a fixed width and x
		// offset. For example, screen type 3, not full screen and with own adverts forbidden,
		// gives height 864 and y 35, while full screen gives 1296. Any screen type not listed
		// keeps the window's existing height and offset.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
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
			if(TcnShareUseData.getInstance().getShopUIType()==6||TcnShareUseData.getInstance().getShopUIType()==7){
				lp.height = 793;
			}else{
				if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
					lp.height = 735;
				} else {
					lp.height = 1190;
				}
			}
		} else if (7 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
				lp.height = 628;
			} else {
				lp.height = 978;
			}

		} else if (8 == TcnVendIF.getInstance().getScreenType()) {
			lp.width = 604;
			lp.x = 420;
			lp.height = 560;
			window.setGravity(Gravity.BOTTOM);
		} else if (10 == TcnVendIF.getInstance().getScreenType()) {
			lp.width = 750;
			lp.x = 330;
			lp.height = 750;
			window.setGravity(Gravity.BOTTOM);
		} else if (13 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 952;
			lp.y = 49;
		}else if (14 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 1600;
			} else {
				lp.height = 1010;
			}
			lp.y = 40;
		}else if (15 == TcnVendIF.getInstance().getScreenType()) {
			lp.height = 660;
			lp.y = 30;
		}else if (16 == TcnVendIF.getInstance().getScreenType()) {
			if (TcnShareUseData.getInstance().isFullScreen()) {
				lp.height = 1220;
			} else {
                lp.height = 815;
            }
			lp.y = 30;
			m_iPageSmallFont = 14;
		}

		// 设置透明度
		lp.dimAmount = 0f;
		// dimAmount 0 leaves the screen behind the dialog undimmed.
		window.setAttributes(lp);

		// Shows or hides the pay advert image as soon as the views exist.
		setBitmapPay();
	}

	/**
	 * 释放控件和监听
	 */
	@Override
	public void deInit() {
		// Releases views and listeners. The animations are stopped first because stopAnimLoad and
		// stopAnimGoods use the views that are nulled afterwards.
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

		wmsp_img = null;
		xqtp_img = null;
		wmname_tv = null;
		wmprice_tv = null;
		zhifufs_tv = null;

		m_btn_back = null;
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
		if (m_pay_qrcode_wx != null) {
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}
		if (m_pay_qrcode_ali != null) {
			m_pay_qrcode_ali.setImageBitmap(null);
			m_pay_qrcode_ali = null;
		}
		if (pay_advert_image != null) {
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

		// dismiss() passes m_vendListener to unregisterListener, so once this line has run a later
		// dismiss() would pass null.
		m_BtnClickListener = null;
		m_vendListener = null;
	}

	private void initAnim(Context context) {
		// One full turn about the view's centre every 1.5 seconds, repeated without end. The
		// linear interpolator keeps the speed constant, so there is no pause at each turn.
		m_AnimLoad = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		// A start time of -1 makes the animation begin on its first drawn frame.
		m_AnimLoad.setStartTime(-1);
		LinearInterpolator lirInterpolator = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lirInterpolator);// 不停顿

		// At construction anim_pay is still null, so this first branch runs and loads both
		// animations whatever the screen inch.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || anim_pay == null) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		} else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		}
	}

	@Override
	public void backEnabled(boolean enable) {
		// Enables or disables the back button, if the layout has one.
		if (m_btn_back != null) {
			if (enable) {
				m_btn_back.setEnabled(true);
			} else {
				m_btn_back.setEnabled(false);
			}
		}
	}

	/**
	 * Hides both QR panels, then arranges which panels, logos and tips stay visible for the
	 * current show type. initData and the animations run last so they act on the final layout.
	 */
	private void initShow() {

		m_pay_qrcode_layout_wx.setVisibility(View.GONE);

		m_pay_qrcode_layout_ali.setVisibility(View.GONE);

		// 设置支付信息
		m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips());
		showFaceview(0);
		// A pay tip shorter than 10 characters is shown larger, at size 26.
		if (TcnShareUseData.getInstance().getPayTips().length() < 10) {
			m_pay_tips.setTextSize(26);
		}

		// 默认显示二维码支付
		if (TcnVendIF.getInstance().isHasQRCodePay()) {// 扫码
			// Priority order is QR, then cash, then card. If none of them exists, m_pay_type keeps
			// the QR value set in show().
			m_pay_type = PAY_TYPE_QRCODE;
		} else if (TcnVendIF.getInstance().isCashExist()) {
			m_pay_type = PAY_TYPE_CASH;
		} else if (TcnVendIF.getInstance().isCardExist()) {
			m_pay_type = PAY_TYPE_CARD;
		}

		if(wmshuaka_img != null){
			wmshuaka_img.setEnabled(true);
		}

		// Hides the card controls when no card device is present. The cash controls are hidden
		// when there is no cash device or cash payment is turned off.
		if (!TcnVendIF.getInstance().isCardExist()) {
			showCardUI(false);
		}

		if (!TcnVendIF.getInstance().isCashExist() || !TcnShareUseData.getInstance().isCashPayOpen()) {
			showCashUI(false);
		}

		//显示二维码支付
		String strQrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();

		// Show type index 4: every QR panel and the scan button are hidden, and the local
		// payView.png fills the image area. If neither card nor cash exists, the pay type becomes
		// -1 and the label is cleared.
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(strQrCodeShowType)) {

			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);

			m_pay_qrcode_layout_wx.setVisibility(View.GONE);

			m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);

			m_pay_qrcode_layout_ali.setVisibility(View.GONE);

			if (rl_english_imageview != null) {
                rl_english_imageview.setVisibility(View.VISIBLE);
            }
			setImageView(ig_english_special);

			if (wmsaoma_img != null) {
				wmsaoma_img.setVisibility(View.GONE);
			}

			if (!TcnVendIF.getInstance().isCardExist() && !TcnVendIF.getInstance().isCashExist()) {
				m_pay_type = -1;
				if (zhifufs_tv != null) {
                    zhifufs_tv.setText("");
                }
			}
		}else if(TcnConstant.QRCODE_SHOW_TYPE[7].equals(strQrCodeShowType)) {
			// Show types at indices 7 and 12 set the same tips. Index 15 keeps both tips visible
			// but empty.
			m_pay_logo_wx.setVisibility(View.GONE);
			m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
			m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

			m_pay_logo_ali.setVisibility(View.GONE);
			m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
			m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

			if (rl_english_imageview != null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
		}else if(TcnConstant.QRCODE_SHOW_TYPE[12].equals(strQrCodeShowType)) {
			m_pay_logo_wx.setVisibility(View.GONE);
			m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
			m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

			m_pay_logo_ali.setVisibility(View.GONE);
			m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
			m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

			if (rl_english_imageview != null) {
                rl_english_imageview.setVisibility(View.GONE);
            }

		}else if(TcnConstant.QRCODE_SHOW_TYPE[15].equals(strQrCodeShowType)) {
			m_pay_logo_wx.setVisibility(View.GONE);
			m_pay_qrcode_tips_wx.setText("");
			m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

			m_pay_logo_ali.setVisibility(View.GONE);
			m_pay_qrcode_tips_ali.setText("");
			m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

			if (rl_english_imageview != null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
		}else if (TcnShareUseData.getInstance().isShowSingleQRCode() || TcnShareUseData.getInstance().isIpay88PayOpen()) {// 显示单个二维码

			// In single-QR or iPay88 mode only one panel stays. With pay system index 0 and ali
			// open, the wx panel is hidden. With weixin open, the ali panel is hidden. Otherwise
			// the ali panel is hidden and the wx logo and tip are cleared. Any other pay system
			// keeps only the wx panel.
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

				}
			} else {
				m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);

				m_pay_qrcode_layout_ali.setVisibility(View.GONE);

				m_pay_logo_wx.setVisibility(View.GONE);
				m_pay_qrcode_tips_wx.setText("");
			}


			if (rl_english_imageview != null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
		} else {
			// 银联二维码
			if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {      // 单个银联二维码
				m_pay_logo_wx.setVisibility(View.GONE);

				m_pay_qrcode_tips_wx.setVisibility(View.GONE);

				// 银联二维码支持和支付宝一样
				if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
					m_pay_logo_ali.setVisibility(View.GONE);
					m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
				}
			} else {
				// 设置二维码下方文字提示
				m_pay_qrcode_tips_wx.setText(TcnShareUseData.getInstance().getPayFirstQrcodeTips());
				m_pay_qrcode_tips_ali.setText(TcnShareUseData.getInstance().getPaySecondQrcodeTips());
			}

			// With no QR payment open at all, both loading layouts are hidden, so neither panel
			// shows a spinner.
			if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen() && !TcnShareUseData.getInstance().isJidongOpen() && !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
				if (m_pay_qrcode_load_layout_wx != null) {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }

				if (m_pay_qrcode_load_layout_ali != null) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }
			}

			if (rl_english_imageview != null) {
                rl_english_imageview.setVisibility(View.GONE);
            }
		}

		// Fills the goods data and applies the chosen pay type. Then it starts the spinners and
		// the goods-image animation.
		initData();

		startAnimLoad();

		// 启动商品图片动画
		startAnimGoods();
	}

	/**
	 * Each control is null-checked because layouts carry different subsets of the pay buttons.
	 */
	private void showCardUI(boolean isShow) {
		if (tv_wmshuaka != null) {
            tv_wmshuaka.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
		if (wmshuaka_img != null) {
            wmshuaka_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
		if (wmsk_img != null) {
            wmsk_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
		if (wmshuakabg_img != null) {
            wmshuakabg_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
	}

	private void showQRUI(boolean isShow) {
		if (tv_wmsaoma != null) {
            tv_wmsaoma.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
		if (wmsaoma_img != null) {
            wmsaoma_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
		if (wmsaomabg_img != null) {
            wmsaomabg_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
	}

	private void showCashUI(boolean isShow) {
		if (tv_wmzhibi != null) {
            tv_wmzhibi.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
		if (wmzhibi_img != null) {
            wmzhibi_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
		if (wmzhibibg_img != null) {
            wmzhibibg_img.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
	}


	/**
	 * The order is: reset the labels, stop the spinners, close the trade, then return the panels
	 * to their loading state so the next show() starts from a spinner and an empty QR image. The
	 * single-QR branch uses the same panel choice as startAnimLoad.
	 */
	private void initDismiss() {

		initDataEmpty();

		stopAnimLoad();


		// 关闭交易
		closeTrade();


		if ((TcnShareUseData.getInstance().isShowSingleQRCode())) {
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
				if (TcnShareUseData.getInstance().isAliPayOpen()) {
					m_pay_qrcode_layout_ali.setVisibility(View.GONE);

					// 加载等待显示
					m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
					m_pay_loading_ali.setVisibility(View.VISIBLE);
					m_pay_qrcode_ali.setImageBitmap(null);
				} else {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);

					// 加载等待显示
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);

				// 加载等待显示
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);

				m_pay_qrcode_wx.setImageBitmap(null);
			}
		} else {
			if (TcnShareUseData.getInstance().isWeixinOpen()) {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);

				// 加载等待显示
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}

			if (TcnShareUseData.getInstance().isAliPayOpen()) {
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);

				// 加载等待显示
				m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
				m_pay_loading_ali.setVisibility(View.VISIBLE);

				m_pay_qrcode_ali.setImageBitmap(null);
			}
		}

		// The failure paths replace these backgrounds and tips with the error image and text, so
		// they are restored here.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		if (m_pay_loading_ali != null) {
			m_pay_loading_ali.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		}
		if (m_pay_loading_tips_wx != null) {
			m_pay_loading_tips_wx.setText(m_loading_tips_wx_text);
		}
		if (m_pay_loading_tips_ali != null) {
			m_pay_loading_tips_ali.setText(m_loading_tips_ali_text);
		}

		// 商品图片设置空
		if (wmsp_img != null){
			wmsp_img.setImageResource(R.mipmap.empty);
		}

	}

	/**
	 * Puts each label back to its bare prefix string. initData appends values to these same
	 * prefixes.
	 */
	private void initDataEmpty(){
		if (wmname_tv != null){
			wmname_tv.setText(m_context.getString(R.string.app_ui_pay_product_name));
		}
		if (wmprice_tv != null){
			wmprice_tv.setText(m_context.getString(R.string.app_ui_price));
		}
		if (zhifufs_tv != null){
			zhifufs_tv.setText(m_context.getString(R.string.app_wm_shuaka));
		}
		if (m_pay_goods_slotno != null) {
			m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot));
		}
		if (m_pay_goods_introduction != null) {
			m_pay_goods_introduction.setText(m_context.getString(R.string.app_goods_introduces));
		}
		if(m_pay_time != null){
			m_pay_time.setText("");
		}

	}

	/**
	 * 加载本地支付图片
	 */
	private void setImageView(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// Builds a file URI under the external storage directory and loads it with Picasso.
		String filePath = "file://" + TcnUtility.getExternalStorageDirectory() + "/TcnFolder/payView.png";
		Picasso.with(getContext()).load(filePath).into(imageView);
	}

	/**
	 * Clears both QR bitmaps so a code from an earlier sale is not shown. When no coil is
	 * selected, the labels keep their current text and no payment is set up.
	 */
	private void initData() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "initData");

		if (m_pay_qrcode_wx != null) {
			m_pay_qrcode_wx.setImageBitmap(null);
		}

		if (m_pay_qrcode_ali != null) {
			m_pay_qrcode_ali.setImageBitmap(null);
		}

		Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coil == null) {
            return;
        }

		// goods_details is kept in a field because show() reads it after initShow returns.
		goods_details = coil.getGoods_details_url();

		String strControlType = TcnShareUseData.getInstance().getBoardType();

		if (wmname_tv != null) {
			wmname_tv.setText(m_context.getString(R.string.app_ui_pay_product_name) + coil.getPar_name());
		}

		if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(strControlType)) {
			m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + coil.getCoil_id());
		} else if (TcnConstant.DEVICE_CONTROL_TYPE[26].equals(strControlType)) {
			// For board type index 26, slot ids above 100 are shown with a B prefix and the
			// remainder. For example, 105 is shown as "B5" and 100 is shown as "100".
			if(coil.getCoil_id() > 100){
				m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + "B" + (coil.getCoil_id() % 100));
			}else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + coil.getCoil_id());
			}
		} else {
			// A positive key number is shown instead of the slot id, unless the board type is
			// index 29, where the slot label is hidden.
			if (coil.getKeyNum() > 0) {
				TcnVendIF.getInstance().LoggerDebug(TAG, "A");
				if (TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())) {
                    m_pay_goods_slotno.setVisibility(View.GONE);
                } else {
                    m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + coil.getKeyNum());
                }
			} else {
				m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + coil.getCoil_id());
			}
		}

		TcnVendIF.getInstance().LoggerError(TAG, "商品价格: "+coil.getFinalPrice());
		// The price label appends getShowPrice of the coil's final price to the price prefix.
		wmprice_tv.setText(m_context.getString(R.string.ui_base_ui_price) + TcnVendIF.getInstance().getShowPrice(coil.getFinalPrice()));
		m_pay_goods_introduction.setText(m_context.getString(R.string.app_goods_introduces) + coil.getContent());

		// Sets up the current pay type. A value of -1 matches no branch, so no payment is
		// prepared.
		if (m_pay_type == PAY_TYPE_QRCODE) {
			// 二维码支付
			setQrcodePay();
		} else if (m_pay_type == PAY_TYPE_CASH) {
			// 投币支付
			setCashPay();
		} else if (m_pay_type == PAY_TYPE_CARD) {
			// 刷卡支付
			setCardPay();
		}

		setGoodsImage();
		detailsImg();

	}

	void showFaceview(int type) {
		// Does nothing unless all four face views are set. SHOWLOAD starts the rotate animation,
		// and the other modes clear it.
		if (viewSelect == null || viewCode == null || viewLoad == null || faceLoad == null) {
            return;
        }
		switch (type) {
			case SHOWLOAD:
				viewSelect.setVisibility(View.INVISIBLE);
				viewCode.setVisibility(View.INVISIBLE);
				viewLoad.setVisibility(View.VISIBLE);
				if (m_AnimLoad != null) {
                    faceLoad.startAnimation(m_AnimLoad);
                }
				break;
			case SHOWSELECT:
				faceLoad.clearAnimation();
				viewSelect.setVisibility(View.VISIBLE);
				viewCode.setVisibility(View.INVISIBLE);
				viewLoad.setVisibility(View.INVISIBLE);
				break;
			case SHOWCODE:
				faceLoad.clearAnimation();
				viewSelect.setVisibility(View.INVISIBLE);
				viewCode.setVisibility(View.VISIBLE);
				viewLoad.setVisibility(View.INVISIBLE);
				break;
		}
	}

	@Override
	public void setBitmapPay() {
		// The advert view is shown when a pay advert exists, with the local bitmap set only if
		// getPayBitmap returns one. Otherwise the view is hidden.
		if (pay_advert_image != null) {
			if (TcnVendIF.getInstance().isHasPayAdvert()) {
				pay_advert_image.setVisibility(View.VISIBLE);
				if (TcnVendIF.getInstance().getPayBitmap() != null) {// 获取本地广告图片
					pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
				}
			}else {
				pay_advert_image.setVisibility(View.GONE);
			}
		}
	}

	private void setGoodsImage() {
		Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coil == null) {
            return;
        }

		String mImgUrl = coil.getImg_url();

		TcnVendIF.getInstance().LoggerDebug(TAG,"mImgUrl:"+mImgUrl);
		// A null or empty image URL shows the empty placeholder. Otherwise displayImage loads the
		// URL with that same placeholder.
		if (mImgUrl == null || "".equals(mImgUrl)) {
			wmsp_img.setImageResource(R.mipmap.empty);
		} else {
			//wmsp_img为商品图片加载
			TcnVendIF.getInstance().displayImage(mImgUrl, wmsp_img, R.mipmap.empty);
		}
	}
	public void detailsImg(){
		Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coil == null) {
            return;
        }
		String detailsurl = coil.getGoods_details_url();
		TcnVendIF.getInstance().LoggerDebug(TAG, "detailsurl:" + detailsurl);
		// With no details URL, the image is cleared with resource 0 and its container is hidden.
		// Otherwise the container is shown and the details image loads into it.
		if (detailsurl == null || "".equals(detailsurl)) {
			xqtp_img.setImageResource(0);
			img_layout.setVisibility(View.GONE);
		} else {
			//商品详情图片加载
			img_layout.setVisibility(View.VISIBLE);
			TcnVendIF.getInstance().displayImage(detailsurl, xqtp_img, R.mipmap.empty);
		}
	}
	/**
	 * 图片动画
	 */
	private void startAnimGoods() {
		// Makes the goods image visible before animating it, because initDismiss and earlier sales
		// may have changed it.
		if (wmsp_img != null && m_AnimGoods != null) {
			wmsp_img.setVisibility(View.VISIBLE);
			wmsp_img.startAnimation(m_AnimGoods);
		}
	}

	/**
	 * 停止图片动画
	 */
	private void stopAnimGoods() {
		// Besides cancelling the animation, this removes any click listener from the goods image.
		if (m_AnimGoods != null) {
            m_AnimGoods.cancel();
        }

		if (wmsp_img != null) {
			wmsp_img.setOnClickListener(null);
			wmsp_img.clearAnimation();
		}
	}

	/**
	 * 启动动画
	 */
	private void startAnimLoad() {
		// Starts spinners only when QR payment exists. In single-QR mode it picks the same panel
		// that initShow left visible: ali when pay system index 0 has ali open, otherwise wx. In
		// all other modes both spinners run.
		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (TcnShareUseData.getInstance().isAliPayOpen()) {
						if (m_pay_loading_ali != null) {
                            m_pay_loading_ali.startAnimation(m_AnimLoad);
                        }
					} else {
						if (m_pay_loading_wx != null) {
                            m_pay_loading_wx.startAnimation(m_AnimLoad);
                        }
					}
				} else {
					if (m_pay_loading_wx != null) {
                        m_pay_loading_wx.startAnimation(m_AnimLoad);
                    }
				}
			}

		} else {
			// 微信图标加载

			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (m_pay_loading_wx != null) {
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }

				// 支付宝图标加载
				if (m_pay_loading_ali != null) {
                    m_pay_loading_ali.startAnimation(m_AnimLoad);
                }

			}
		}
	}

	/**
	 * 停止动画
	 */
	private void stopAnimLoad() {
		if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }
		if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }

		if (m_pay_loading_ali != null) {
            m_pay_loading_ali.clearAnimation();
        }

	}

	private void setQrCodeUnion(int status, String str, Bitmap bitmap) {
		// Status -1 also shows the event's message as a toast. The bitmap goes to the wx panel in
		// single-QR mode, otherwise to the ali panel.
		if (-1 == status) {
			TcnUtilityUI.getToast(m_context, str);
		}

		if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
			setQrCodeWeixin(status, bitmap);
		} else {
			setQrCodeAli(status, bitmap);
		}
	}

	private void setQrCodeUnionApp(int status, String str, Bitmap bitmap) {
		if (-1 == status) {
			TcnUtilityUI.getToast(m_context, str);
		}
		setQrCodeAli(status, bitmap);
	}

	/**
	 * 二维码电商显示
	 *
	 * @param isWx
	 * @param status
	 * @param coilNo
	 */
	private void setQrCodeEc(boolean isWx, int status, int coilNo) {
		// Status 2 shows the panel and loads the QR pay URL of coil coilNo, with juy as the
		// placeholder. If there is no such coil, or the status is anything else, the panel shows
		// the juy image with the load-failure tip.
		if (true == isWx) {
			if (m_pay_loading_wx != null) {
                m_pay_loading_wx.clearAnimation();
            }

			if (2 == status) {                // 二维码显示
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.GONE);

				Coil_info coil = TcnVendIF.getInstance().getCoilInfo(coilNo);
				if (coil != null) {
					//m_pay_qrcode_wx为二维码上显示图
					TcnVendIF.getInstance().displayImage(coil.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
				} else {
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);

					// 提示
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}

			} else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);

				// 提示
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}
		} else {
			if (m_pay_loading_ali != null) {
                m_pay_loading_ali.clearAnimation();
            }

			if (2 == status) {
				m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
				m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
				m_pay_loading_ali.setVisibility(View.GONE);

				Coil_info coil = TcnVendIF.getInstance().getCoilInfo(coilNo);
				if (coil != null) {
					//m_pay_qrcode_ali为二维码上显示图
					TcnVendIF.getInstance().displayImage(coil.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);
				} else {
					m_pay_qrcode_layout_ali.setVisibility(View.GONE);
					m_pay_loading_ali.setVisibility(View.VISIBLE);
					m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);

					// 提示
					m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}

			} else {
				m_pay_qrcode_layout_ali.setVisibility(View.GONE);
				m_pay_loading_ali.setVisibility(View.VISIBLE);
				m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
				// 提示
				m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}
		}
	}

	// 微信二维码显示
	public void setQrCodeWeixin(int status, Bitmap bitmap) {
		if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }

		// Only status 1 counts as success. If the bitmap is null or recycled, the panel is still
		// shown, but it holds no image because initData cleared it. Any other status, such as the
		// -1 from event 100, shows the failure image and tip.
		if (1 == status) {
			// 二维码显示
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);

			if (bitmap != null && !bitmap.isRecycled()) {
                m_pay_qrcode_wx.setImageBitmap(bitmap);
            }
		} else {
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);

			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);

			// 提示
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	// iPay88 正扫二维码显示
	public void setQrCodeIpay88(int status,String content) {
		if (m_pay_loading_wx != null) {
			m_pay_loading_wx.clearAnimation();
		}

		// Status 1 or 2 counts as success. The content is first encoded as a 300 by 300 QR image.
		// If that returns null, the content is decoded as base64 with arguments 3000 and 3000.
		// Glide then loads the resulting bitmap into the wx QR view.
		if (1 == status || 2 == status) {
			// 二维码显示
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			Bitmap bitmap = QrCode.createQRImage(content, 300,300,null);
			if (bitmap == null) {
				bitmap = QrCode.base64ToBitmap(content,3000,3000);
			}
			Glide.with(m_context)
					.load(bitmap)
					.into(m_pay_qrcode_wx);

		} else {
			// On failure the content string is shown as a toast at the size from getToastTestSize,
			// then the failure image and tip are shown.
			TcnUtilityUI.getToast(m_context, content,TcnVendIF.getInstance().getToastTestSize());
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);

			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);

			// 提示
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	// 支付宝二维码显示
	private void setQrCodeAli(int status, Bitmap bitmap) {
		// Same rules as setQrCodeWeixin for the ali panel. Here the failure tip view is
		// null-checked.
		if (m_pay_loading_ali != null) {
            m_pay_loading_ali.clearAnimation();
        }

		if (1 == status) {
			// 二维码显示
			m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
			m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
			m_pay_loading_ali.setVisibility(View.GONE);

			if (bitmap != null && !bitmap.isRecycled()) {
                m_pay_qrcode_ali.setImageBitmap(bitmap);
            }
		} else {
			m_pay_qrcode_layout_ali.setVisibility(View.GONE);

			m_pay_loading_ali.setVisibility(View.VISIBLE);
			m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);

			// 提示
			if (m_pay_loading_tips_ali != null) {
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
		}
	}


	/**
	 * 设置支付过期时间
	 *
	 * @param time 支付过期时间
	 */
	private void setPayTime(int time) {
		// Writes the remaining seconds onto the back button. For example, time 30 appends "(30s)"
		// to the back text.
		if (m_pay_time != null && m_context != null) {
			if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
				m_btn_back.setText(m_context.getString(R.string.ui_base_backs) + "(" + time + "s)");
			} else {
				m_btn_back.setText(m_context.getString(R.string.ui_base_backs) + "(" + time + "s)");
			}
		}
	}

	private SpannableStringBuilder getSpanPayTimeString(int time) {
		// The builder is cleared and refilled on each call, so a string returned earlier changes
		// on the next call.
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
		m_stringBuilder.append(String.valueOf(time));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

		// iStart and iEnd bracket only the appended not-back tip, so only that part gets the small
		// font size.
		int iStart = m_stringBuilder.length();

		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));

		int iEnd = m_stringBuilder.length();

		m_stringBuilder.setSpan(m_textSizeSpan, iStart, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return m_stringBuilder;
	}

	private void closeTrade() {
		// Whether the trade may be refunded comes from the flag set to true in show().
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}


	/*********************************************************************************************************************************************/
	/**
	 * 设置刷卡相关代码
	 */
	private void setCardPay() {
		// Highlights the card option, hides the QR area and shows the card badge. It sends
		// reqCardPay only when a coil is selected with an id above 0, and each call, from initData
		// or a click, sends a new request.
		if (zhifufs_tv != null){
			zhifufs_tv.setText(m_context.getString(R.string.app_wm_shuaka));
		}
		if (wmshuaka_img != null) {
			wmshuaka_img.setImageResource(R.drawable.wmzftwo);
		}
		if (wmzhibi_img != null) {
			wmzhibi_img.setImageResource(R.drawable.wmzhibione);
		}
		if (wmsaoma_img != null) {
			wmsaoma_img.setImageResource(R.drawable.wmsaomaone);
		}
		if (wmshuakabg_img != null) {
			wmshuakabg_img.setBackgroundResource(R.color.ali_blue);
		}
		if (wmzhibibg_img != null) {
			wmzhibibg_img.setBackgroundResource(R.color.app_grey);
		}
		if (wmsaomabg_img != null) {
			wmsaomabg_img.setBackgroundResource(R.color.app_grey);
		}
		if (wmsk_img != null) {
			wmsk_img.setVisibility(View.VISIBLE);
		}
		if (pay_qrcode_linear != null) {
			pay_qrcode_linear.setVisibility(View.GONE);
		}
		Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();
		if (coil == null) {
            return;
        }

		int coilNo = coil.getCoil_id();
		if (coilNo <= 0) {
            return;
        }

		TcnVendIF.getInstance().reqCardPay(coil.getCoil_id(), coil.getFinalPrice());
	}

	/**
	 * 设置投币相关代码
	 */
	private void setCashPay() {
		// Highlights the cash option and hides the QR area. No request is sent from here.
		if (zhifufs_tv != null){
			zhifufs_tv.setText(m_context.getString(R.string.app_wm_toubi));
		}
		if (wmzhibi_img != null) {
			wmzhibi_img.setImageResource(R.drawable.wmzhibitwo);
		}
		if (wmshuaka_img != null){
			wmshuaka_img.setImageResource(R.drawable.wmzfone);
		}
		if (wmsaoma_img != null) {
			wmsaoma_img.setImageResource(R.drawable.wmsaomaone);
		}
		if (wmshuakabg_img != null) {
			wmshuakabg_img.setBackgroundResource(R.color.app_grey);
		}
		if (wmzhibibg_img != null) {
			wmzhibibg_img.setBackgroundResource(R.color.ali_blue);
		}
		if (wmsaomabg_img != null) {
			wmsaomabg_img.setBackgroundResource(R.color.app_grey);
		}
		if (pay_qrcode_linear != null) {
			pay_qrcode_linear.setVisibility(View.GONE);
		}

		if (wmsk_img != null) {
			wmsk_img.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 二维码支付设置
	 */
	private void setQrcodePay() {
		// Highlights the scan option. Reverse scan shows a fixed badge and hides the QR area,
		// while forward scan hides the badge and shows the QR area.
		if (zhifufs_tv != null) {
			if (isFanScan) {//反扫
				zhifufs_tv.setText(m_context.getString(R.string.dialog_base_payment_fanscan));
			} else {
				zhifufs_tv.setText(m_context.getString(R.string.app_wm_saoma));
			}
		}
		if (wmsaoma_img != null) {
			wmsaoma_img.setImageResource(R.drawable.wmsaomaotwo);
		}
		if (wmshuaka_img != null) {
			wmshuaka_img.setImageResource(R.drawable.wmzfone);
		}
		if (wmzhibi_img != null) {
			wmzhibi_img.setImageResource(R.drawable.wmzhibione);
		}
		if (wmshuakabg_img != null) {
			wmshuakabg_img.setBackgroundResource(R.color.app_grey);
		}
		if (wmzhibibg_img != null) {
			wmzhibibg_img.setBackgroundResource(R.color.app_grey);
		}
		if (wmsaomabg_img != null) {
			wmsaomabg_img.setBackgroundResource(R.color.ali_blue);
		}

		// 反扫不显示二维码图标，显示固定角标
		if (isFanScan) {
			if (wmsk_img != null) {
				wmsk_img.setVisibility(View.VISIBLE);
				wmsk_img.setImageDrawable(m_context.getDrawable(R.drawable.icfan_bg_icon));
			}
			if (pay_qrcode_linear != null) {
				pay_qrcode_linear.setVisibility(View.GONE);
			}
		} else {
			if (wmsk_img != null) {
				wmsk_img.setVisibility(View.GONE);
			}
			if (pay_qrcode_linear != null) {
				pay_qrcode_linear.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 出货动画，结束后关闭窗口
	 */
	@Override
	public void anim() {
		// Runs only on screen inch index 1 with anim_pay loaded. The dialog dismisses itself when
		// the animation ends, and in every other case it stays open.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (anim_pay != null){
				anim_pay.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationEnd(Animation animation) {
						dismiss();
					}
				});
				wmsp_img.startAnimation(anim_pay);
			}
		}
	}


	@Override
	public void setButtonBackEnable(boolean enable) {
		if (m_btn_back != null) {
            m_btn_back.setEnabled(enable);
        }
	}

//////////////////////////////////////////////////////////////////////////////////////////////////////////

	private class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// The back button sends reqEndEffectiveTime before dismissing. The three pay buttons
			// switch m_pay_type and redo that type's setup.
			int id = v.getId();

			if (id == R.id.pay_back) {
				TcnVendIF.getInstance().reqEndEffectiveTime();
				dismiss();
			}

			/**
			 * 刷卡，投币
			 */
			if(v.getId()==R.id.wmshuaka_img){
				m_pay_type = PAY_TYPE_CARD;
				setCardPay();
			}else if(v.getId()==R.id.wmzhibi_img){
				m_pay_type = PAY_TYPE_CASH;
				setCashPay();
			}else if(v.getId()==R.id.wmsaoma_img){
				m_pay_type = PAY_TYPE_QRCODE;
				setQrcodePay();
			}
		}
	}

	private VendListener m_vendListener = new VendListener();

	/**
	 * ve.m_lParam1 carries each event's status or value and ve.m_lParam4 its text. Events not
	 * listed are ignored.
	 */
	private class VendListener implements TcnVendIF.VendEventListener {
		@Override
		public void VendEvent(VendEventInfo ve) {
			switch (ve.m_iEventID) {
				case 11:// 微信支付二维码面单
					// Each QR event below fetches its bitmap from TcnVendIF when the event arrives
					// and sends it to one panel, chosen by single-QR mode wherever both panels are
					// possible.
					setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
					break;
				case 12:// 支付宝二维码面单
					setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
					break;
				case 16:
				case 17:
					dismiss();
					break;
				case 19:
					initData();
					break;
				case 32:
					// The same status goes to both panels with no bitmap. Status 1 leaves both
					// panels visible but empty, and any other status shows failure on both.
					setQrCodeWeixin(ve.m_lParam1, null);
					setQrCodeAli(ve.m_lParam1, null);
					break;
				case 34:// 支付倒计时
					// A remaining time of zero or below closes the dialog. Any other value is
					// shown on the back button.
					if (ve.m_lParam1 <= 0) {
						dismiss();
					} else {
						setPayTime(ve.m_lParam1);
					}
					break;
				case 100:
					setQrCodeWeixin(-1, null);
					break;
				case 108:// 二合一二维码
					// The status and bitmap are also stored in statusA and bitmapA.
					statusA = ve.m_lParam1;
					bitmapA = TcnVendIF.getInstance().getTwoInOneCodeBitmap();
					TcnVendIF.getInstance().LoggerDebug(TAG,"COMMAND_TWO_CODE_IN_ONE");
					setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
					break;
				case 220:// 银联二维码面单
					setQrCodeUnion(ve.m_lParam1, ve.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
					break;
				case 230:// 电商二维码面单
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						// Status 2 passes the coil number from ve.m_lParam2, so the QR image loads
						// from that coil's URL. Other statuses use the fetched bitmap.
						if (2 == ve.m_lParam1) {
							setQrCodeEc(true, ve.m_lParam1, ve.m_lParam2);
						} else {
							setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}
					} else {
						if (2 == ve.m_lParam1) {
							setQrCodeEc(false, ve.m_lParam1, ve.m_lParam2);
						} else {
							setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}
					}
					break;
				case 450:
					dismiss();
					break;
				case 570:// ICBC
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					}
					break;
				case 572:
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					}
					break;
				case 575:// IRIS
					setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());
					break;
				case 578:// Boost
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
					}
					break;
				case 581:// iPay88 正扫
					TcnVendIF.getInstance().LoggerDebug(TAG,"正扫返回   "+ve.toString());
					// The QR content or error text comes in ve.m_lParam4.
					setQrCodeIpay88(ve.m_lParam1,ve.m_lParam4);
					break;
				case 585:// NEQUI
					setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getBitmapNeQui());
					break;
				case 591:// LinePay
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
					}
					break;
				case 594:// IngenicoPay
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
					}
					break;
				case 596:// MomoPay
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
					}
					break;
				case 598:// SunwonPay
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
					}
					break;
				case 601:// ZaLoPay
					if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCodeWeixin(ve.m_lParam1, TcnVendIF.getInstance().getZaLoPayBitmap());
					} else {
						setQrCodeAli(ve.m_lParam1, TcnVendIF.getInstance().getZaLoPayBitmap());
					}
					break;
				case 1630:// 刷卡状态
					// Status 4 closes the dialog. Every other status disables the card button.
					if(ve.m_lParam1 == 1){
						if(wmshuaka_img != null){
							wmshuaka_img.setEnabled(false);
						}
					}
					else if(ve.m_lParam1 ==2){
						if(wmshuaka_img != null){
							wmshuaka_img.setEnabled(false);
						}
					}
					else if(ve.m_lParam1 ==3){
						if(wmshuaka_img != null){
							wmshuaka_img.setEnabled(false);
						}
					}
					else if(ve.m_lParam1 == 4){
						dismiss();
					}
					else{
						if(wmshuaka_img != null){
							wmshuaka_img.setEnabled(false);
						}
					}
					break;
				default:
					break;
			}
		}
	}
}
