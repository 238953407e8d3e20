/*
 * Shows the shopping-cart checkout as a full-screen dialog anchored to the bottom, with the cart
 * lines, item count and total, and lets the customer switch between QR code, cash and card payment
 * panels while a pay timer counts down on the back button. show() starts the countdown, builds the
 * views through init(), asks TcnVendIF for a cart QR code, loads translated text, and after one
 * second may pass the total in minor units to a SettlePriceI. The VendListener is registered in
 * the constructors and removed in dismiss(). Between those two points it turns vending events into
 * balance updates, QR images, refund prompts and card results. dismiss() reports whether the timer
 * ran out and, only while the shared pay-showing flag is set, clears that flag and closes the
 * trade.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.card.NaYaCardControl;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.wm.adapter.ShoppingCarPayAdapter;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class DialogCarWmPay extends DialogBase implements View.OnClickListener {

	private static final String TAG = "DialogCarWmPay";

	private static final int MAX_SELECT_TIME = 10;
	/**
	 * Message code for one countdown tick of handler; dismiss() clears pending ticks with
	 * removeCallbacksAndMessages.
	 */
	public static final int COUNT_DOWN_BTN_BACK = 2021;
	/**
	 * Sum of final price times quantity over the cart lines, rebuilt by setPrice(); null until
	 * setPrice first runs, and it is read by the card settlement, the coin-shopping check and
	 * setBalance(String, String).
	 */
	public BigDecimal priceTotal = null;// 总金额

	private Context m_Context = null;
	private RotateAnimation m_AnimLoad = null;
	private Animation m_AnimGoods = null;
	private ImageView pay_loading_wx = null;
	private ImageView pay_loading2_wx = null;
	private TcnImageView pay_qrcode_wx = null;
	private ImageView key_board_back_icon = null;
	private RelativeLayout pay_qrcode_load_layout_wx = null;
	private TcnImageView pay_qrcode2_wx = null;
	private Coil_info mCoil_info = null;
	private int slotNo = 0; // 当前货道
	private String tradeNo = ""; // 扫码支付交易号;
	private BigDecimal balance = null; // 余额
	int num;
	/**
	 * Seconds left to pay, loaded from the pay-time setting in show() and lowered by one on each
	 * handler tick.
	 */
	public int timeScond_T = 0;// 总支付时间（s）
	private String banlanceText = "";
	private String totlePriceText = "";

	/**
	 * Cart lines read when the dialog object is built; setPrice() sums over this reference.
	 */
	List<GoodsCarBean> list = CommualCarData.getInstall().getListShop();
	private HashMap<String, TextView> hashMap = new HashMap<>();

	// 支付倒计时，每秒刷新一次返回按钮
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick lowers the count; on reaching zero it marks the timeout and closes,
			// otherwise it rewrites the back-button label. With a pay time of 60, the tick sent at
			// once by show() already shows 59 s.
			if (msg.what == COUNT_DOWN_BTN_BACK) {
				timeScond_T--;
				if (timeScond_T <= 0) {
					// Must be set before dismiss(), which reads it, passes it to paymentTimeout
					// and resets it to false.
					isPayTimeout = true;
					dismiss();
				} else {
					setPayTime(timeScond_T);
				}
				// The chain reschedules itself only while the dialog is shown, so after the
				// dismiss() above it stops without further cleanup.
				if (isShowing()) {
					handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
				}
			}
		}
	};

	private TextView pay_title;
	private ShoppingCarPayAdapter mAdapter;
	private RecyclerView goodsInfo_recycler;
	private TextView goods_sum_text;
	private TextView goods_sum_text1;
	private TextView goods_sum_text2;
	private TextView goods_price_text;

	private TextView baseTextView_tp;
	private TextView baseTextView_name;
	private TextView baseTextView_price;
	private TextView baseTextView_num;

	private TextView qr_code_scan_pay_text;
	private TextView goods_price_text_title;
	private RelativeLayout qr_code_relayout;
	private RelativeLayout qr_code2_relayout;
	private TextView key_board_back;
	private TextView pay_qrcode_text;
	private TextView pay_qrcode2_text;

	private RelativeLayout view_load;
	protected TextView tvPayloading;
	protected ImageView ivFaceLoad;

	private LinearLayout pay_icon_layout;
	private LinearLayout pay_type_qrcode;
	private LinearLayout pay_type_cash;
	private LinearLayout pay_type_iccard;

	private ImageView qrcode_image;
	private ImageView cash_image;
	private ImageView iccard_image;

	private TextView qrcode_text;
	private TextView cash_text;
	private TextView iccard_text;

	private boolean cashShow;
	private boolean cardShow;

	private LinearLayout qrcode_layout;
	private LinearLayout cash_layout;
	private LinearLayout iccard_layout;

	private LinearLayout cash_balance_btn_layout;

	private TextView cash_balance_text;// 投币金额
	private TextView iccard_balance_text;// 卡余额
	private LinearLayout cash_goods_total_layout;
	private TextView cash_goods_total_price;// 总金额

	private TextView iccard_title;

	private TextView cash_textview;
	private ImageView cash_iamge_hint;
	private ImageView iv_card_payment;

	private TextView pay_icon_hint;

	private TextView cash_balance_text_title;
	private TextView cash_goods_total_price_title;

	private String amount;
	private TextView select_hint1;
	private String shipMethod;
	private LinearLayout cash_balance_layout;
	private Button cash_balance_cancle;
	private Button cash_balance_shopping;

	public DialogCarWmPay(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		m_Context = context;
		mUnit = TcnShareUseData.getInstance().getUnitPrice();
		// isUnit true makes every price label put mUnit after the amount; false puts it in front.
		if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
			isUnit = true;
		} else {
			isUnit = false;
		}
		// The listener object already exists here because field initializers run before the
		// constructor body; dismiss() unregisters it, so a reused instance gets no vending events
		// after its first close.
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	/**
	 * Currency text and its placement flag, filled by the constructors and used by each price
	 * label and toast.
	 */
	private String mUnit = "";
	private boolean isUnit = false;

	/**
	 * Only this constructor and the one that chains to it set settlePriceI, which the card path in
	 * onClick and the delayed task in show() call when NAYAKECARPAY is on.
	 */
	public DialogCarWmPay(Context mContext, SettlePriceI mIt) {
		super(mContext, R.style.ui_base_Dialog_bocop);
		m_Context = mContext;
		this.settlePriceI = mIt;
		mUnit = TcnShareUseData.getInstance().getUnitPrice();
		if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
			isUnit = true;
		} else {
			isUnit = false;
		}
		TcnVendIF.getInstance().registerListener(m_vendListener);
	}

	/** Told on each close whether the pay time ran out. */
	private IsPaymentTimeout paymentTimeout = null;
	/**
	 * Set only when the countdown reaches zero; dismiss() reads and clears it on each call.
	 */
	private boolean isPayTimeout = false;
	/** The goods names by language, shown in the cart list. */
	private HashMap<String, String> goodsNameMap = null;

	/**
	 * Chains to the settle constructor first, so the listener registration and the unit settings
	 * also apply here; goodsNameMap is used later by init() for the adapter.
	 */
	public DialogCarWmPay(Context mContext, SettlePriceI mIt, IsPaymentTimeout paymentTimeout, HashMap<String, String> goodsNameMap) {
		this(mContext, mIt);
		this.paymentTimeout = paymentTimeout;
		this.goodsNameMap = goodsNameMap;
	}

	/**
	 * Same as above without a SettlePriceI, so settlePriceI stays null.
	 */
	public DialogCarWmPay(Context context, IsPaymentTimeout paymentTimeout, HashMap<String, String> goodsNameMap) {
		this(context);
		this.paymentTimeout = paymentTimeout;
		this.goodsNameMap = goodsNameMap;
	}

	/**
	 * Runs on every show(), after super.show(): it inflates a new layout and rebinds each view
	 * field, re-adds click listeners, rebuilds the adapter and recomputes the price through
	 * setPrice().
	 */
	private void init(Context context) {
		m_Context = context;
		final View view = View.inflate(context, getLayout(), null);
		setContentView(view);
		final Window dialogWindow = this.getWindow();
		// Bottom gravity with a full-size, undimmed window makes the dialog cover the whole
		// screen.
		dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in); // 添加动画
		dialogWindow.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		lp.dimAmount = 0.0f;
		dialogWindow.setAttributes(lp);
		cash_balance_text_title = findViewById(R.id.cash_balance_text_title);
		cash_goods_total_price_title = findViewById(R.id.cash_goods_total_price_title);
		cash_balance_layout = findViewById(R.id.cash_balance_layout);
		cash_goods_total_layout = findViewById(R.id.cash_goods_total_layout);

		pay_title = view.findViewById(R.id.pay_title);
		view_load = view.findViewById(R.id.view_load);
		tvPayloading = view.findViewById(R.id.tv_payloading);
		ivFaceLoad = view.findViewById(R.id.iv_faceload);
		baseTextView_tp = view.findViewById(R.id.baseTextView_tp);
		baseTextView_name = view.findViewById(R.id.baseTextView_name);
		baseTextView_price = view.findViewById(R.id.baseTextView_price);
		baseTextView_num = view.findViewById(R.id.baseTextView_num);
		goods_price_text_title = view.findViewById(R.id.goods_price_text_title);
		select_hint1 = findViewById(R.id.select_hint1);
		iccard_title = view.findViewById(R.id.iccard_title);

		pay_loading_wx = view.findViewById(R.id.pay_loading_wx);
		pay_qrcode_wx = view.findViewById(R.id.pay_qrcode_wx);
		key_board_back_icon = view.findViewById(R.id.key_board_back_icon);
		goodsInfo_recycler = findViewById(R.id.goodsInfo_recycler);
		goods_sum_text = findViewById(R.id.goods_sum_text);
		goods_sum_text2 = findViewById(R.id.goods_sum_text2);
		goods_sum_text1 = findViewById(R.id.goods_sum_text1);
		goods_price_text = findViewById(R.id.goods_price_text);
		// Blanks the QR image until a QR event supplies a new one.
		pay_qrcode_wx.setImageBitmap(null);

		qr_code_scan_pay_text = findViewById(R.id.qr_code_scan_pay_text);
		qr_code_relayout = findViewById(R.id.qr_code_relayout);
		qr_code2_relayout = findViewById(R.id.qr_code2_relayout);
		key_board_back = findViewById(R.id.key_board_back);
		pay_loading_wx = findViewById(R.id.pay_loading_wx);
		pay_loading2_wx = findViewById(R.id.pay_loading2_wx);
		pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
		pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
		pay_qrcode2_wx = findViewById(R.id.pay_qrcode2_wx);
		key_board_back_icon = findViewById(R.id.key_board_back_icon);

		pay_qrcode_text = findViewById(R.id.pay_qrcode_text);
		pay_qrcode2_text = findViewById(R.id.pay_qrcode2_text);

		// PAY 文字
		pay_type_qrcode = findViewById(R.id.pay_type_qrcode);
		pay_type_cash = findViewById(R.id.pay_type_cash);
		pay_type_iccard = findViewById(R.id.pay_type_iccard);
		qrcode_layout = findViewById(R.id.qrcode_layout);

		qrcode_image = findViewById(R.id.qrcode_image);
		cash_image = findViewById(R.id.cash_image);
		iccard_image = findViewById(R.id.iccard_image);

		qrcode_text = findViewById(R.id.qrcode_text);
		cash_text = findViewById(R.id.cash_text);
		iccard_text = findViewById(R.id.iccard_text);

		cash_layout = findViewById(R.id.cash_layout);
		iccard_layout = findViewById(R.id.iccard_layout);

		iccard_balance_text = findViewById(R.id.iccard_balance_text);

		// These display flags gate the cash and card tabs together with the cash-open and
		// card-available checks further down.
		cashShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD");
		cardShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD");

		// For the second configured screen size, the cash panel content is aligned to the top.
		if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
			cash_layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		}
		cash_iamge_hint = view.findViewById(R.id.cash_iamge_hint);
		cash_textview = view.findViewById(R.id.cash_textview);
		iv_card_payment = view.findViewById(R.id.iv_card_payment);

		// payImageInfo is loaded in show() before init(). Each existing file whose path contains
		// "cash" goes to the cash hint image, and one whose path contains "card" goes to the card
		// image. A path holding both words counts as cash.
		if (payImageInfo != null) {
			for (File file : payImageInfo) {
				if (file.exists()) {
					if (file.toString().contains("cash")) {
						Glide.with(m_Context).load(file).into(cash_iamge_hint);
					} else if (file.toString().contains("card")) {
						Glide.with(m_Context).load(file).into(iv_card_payment);
					}
				}
			}
		} else {
			if (iv_card_payment != null) {
				Glide.with(m_Context).asGif().load("file:///android_asset/card_payment.gif").into(iv_card_payment);
				// Without configured images the bundled card GIF is loaded but the view is kept
				// hidden.
				iv_card_payment.setVisibility(View.GONE);
			}
		}
		cash_balance_btn_layout = findViewById(R.id.cash_balance_btn_layout);
		cash_balance_text = findViewById(R.id.cash_balance_text);
		cash_goods_total_price = findViewById(R.id.cash_goods_total_price);
		cash_balance_cancle = findViewById(R.id.cash_balance_cancle);
		cash_balance_shopping = findViewById(R.id.cash_balance_shopping);

		animationView = findViewById(R.id.animationView);
		tv_payloading = findViewById(R.id.tv_payloading);

		// The total row stays hidden until setBalance(String, String) makes it visible.
		if (cash_goods_total_layout != null) {
			cash_goods_total_layout.setVisibility(View.INVISIBLE);
		}

		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		goodsInfo_recycler.setLayoutManager(manager);
		mAdapter = new ShoppingCarPayAdapter(context);
		mAdapter.setGoodsNameMap(goodsNameMap);
		mAdapter.setList();
		goodsInfo_recycler.setAdapter(mAdapter);
		RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		goodsInfo_recycler.addItemDecoration(itemDecoration);
		// initAnim() must run before the startAnimation calls below, since it creates m_AnimLoad,
		// which dismiss() sets to null.
		initAnim(context);
		setPrice(goods_price_text, goods_sum_text);

		key_board_back.setOnClickListener(this);
		key_board_back_icon.setOnClickListener(this);
		// Both loading icons share the single RotateAnimation object.
		pay_loading_wx.startAnimation(m_AnimLoad);
		pay_loading2_wx.startAnimation(m_AnimLoad);

		pay_type_qrcode.setOnClickListener(this);
		pay_type_cash.setOnClickListener(this);
		pay_type_iccard.setOnClickListener(this);
		qrcode_image.setOnClickListener(this);
		cash_image.setOnClickListener(this);
		iccard_image.setOnClickListener(this);
		qrcode_text.setOnClickListener(this);
		cash_text.setOnClickListener(this);
		iccard_text.setOnClickListener(this);
		cash_balance_cancle.setOnClickListener(this);
		cash_balance_shopping.setOnClickListener(this);

		// For one board type the refund and coin-shopping buttons get the red style.
		if (TcnShareUseData.getInstance().getYsBoardType() == 0x101) { // 设置按钮背景
			if (cash_balance_cancle != null) {
				cash_balance_cancle.setBackground(m_Context.getResources().getDrawable(R.drawable.background_search_kx_wm_red));
				cash_balance_cancle.setTextColor(m_Context.getResources().getColor(R.color.dialog_base_pay_price_color));
			}
			if (cash_balance_shopping != null) {
				cash_balance_shopping.setBackground(m_Context.getResources().getDrawable(R.drawable.key_red_border_selector));
				cash_balance_shopping.setTextColor(m_Context.getResources().getColor(R.color.app_text_white_color));
			}
		}

		// Card is available when a card reader exists or NAYAKECARPAY is set, and the card display
		// flag is on. With QR off, the choice goes to cash, else to card, else a toast with no
		// panel shown. With QR on, it goes to cash, else to QR. The last showPayType() call sets
		// all three panels itself, so only the pay_type_* tab visibilities set in these branches
		// remain.
		if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4])) {// 二维码支付关闭
			showPayType(2);
			pay_type_qrcode.setVisibility(View.GONE);
			qrcode_layout.setVisibility(View.GONE);
			if (TcnShareUseData.getInstance().isCashPayOpen() && cashShow) {// 现金支付打开
				pay_type_cash.setVisibility(View.VISIBLE);
				cash_layout.setVisibility(View.VISIBLE);
				if ((TcnVendIF.getInstance().isCardExist()
						|| TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow) {
					pay_type_iccard.setVisibility(View.VISIBLE);
					iccard_layout.setVisibility(View.VISIBLE);
				} else {
					pay_type_iccard.setVisibility(View.GONE);
					iccard_layout.setVisibility(View.GONE);
				}
				showPayType(2);
			} else {// 现金支付关闭
				pay_type_cash.setVisibility(View.GONE);
				cash_layout.setVisibility(View.GONE);
				if ((TcnVendIF.getInstance().isCardExist()
						|| TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow) {// 带上刷卡功能
					pay_type_iccard.setVisibility(View.VISIBLE);
					iccard_layout.setVisibility(View.VISIBLE);
					showPayType(3);
				} else {
					pay_type_iccard.setVisibility(View.GONE);
					iccard_layout.setVisibility(View.GONE);
					TcnUtilityUI.getToastAndShow(m_Context, payHint3, 1);
				}
			}

		} else {

			pay_type_qrcode.setVisibility(View.VISIBLE);
			qrcode_layout.setVisibility(View.VISIBLE);
			if (TcnShareUseData.getInstance().isCashPayOpen() && cashShow) {// 现金支付打开
				pay_type_cash.setVisibility(View.VISIBLE);
				cash_layout.setVisibility(View.VISIBLE);
				if ((TcnVendIF.getInstance().isCardExist()
						|| TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow) {
					pay_type_iccard.setVisibility(View.VISIBLE);
					iccard_layout.setVisibility(View.VISIBLE);
				} else {
					pay_type_iccard.setVisibility(View.GONE);
					iccard_layout.setVisibility(View.GONE);
				}
				showPayType(2);
			} else {// 现金支付关闭
				pay_type_cash.setVisibility(View.GONE);
				cash_layout.setVisibility(View.GONE);
				if ((TcnVendIF.getInstance().isCardExist()
						|| TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) && cardShow) {// 带上刷卡功能
					pay_type_iccard.setVisibility(View.VISIBLE);
					iccard_layout.setVisibility(View.VISIBLE);
				} else {
					pay_type_iccard.setVisibility(View.GONE);
					iccard_layout.setVisibility(View.GONE);
				}
				showPayType(1);
			}
		}
	}

	/**
	 * Picks the mirrored layout when the current language is shown right to left.
	 */
	private int getLayout() {
		int res = R.layout.app_dialog_car_wm_new_pay;
		if (TcnUtility.getLanguageLeft()) {// 左右显示
			res = R.layout.app_dialog_car_wm_new_pay_left;
		}
		return res;
	}

	/**
	 * Each call starts its own self-rescheduling tick chain, so calling it while the chain from
	 * show() runs makes the count drop twice per second.
	 */
	public void countDownBtnBack() {
		handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
	}

	/**
	 * 设置支付方式显示
	 *
	 * @param type 1-二维码 2-现金 3-ic卡
	 */
	private void showPayType(int type) {

		// Highlights the chosen method's icon and text, greys the other two and shows only the
		// chosen panel; a value other than 1, 2 or 3 changes nothing.
		if (type == 1) {

			if (qrcode_image != null)
				qrcode_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.qrcode_icon));
			if (qrcode_text != null)
				qrcode_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));

			if (cash_image != null)
				cash_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.un_cash_icon));
			if (cash_text != null)
				cash_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));

			if (iccard_image != null)
				iccard_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.un_iccard_icon));
			if (iccard_text != null)
				iccard_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));

			if (qrcode_layout != null)
				qrcode_layout.setVisibility(View.VISIBLE);
			if (cash_layout != null)
				cash_layout.setVisibility(View.GONE);
			if (iccard_layout != null)
				iccard_layout.setVisibility(View.GONE);
		} else if (type == 2) {

			if (qrcode_image != null)
				qrcode_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.un_qrcode_icon));
			if (qrcode_text != null)
				qrcode_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));

			if (cash_image != null)
				cash_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.cash_icon));
			if (cash_text != null)
				cash_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));

			if (iccard_image != null)
				iccard_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.un_iccard_icon));
			if (iccard_text != null)
				iccard_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));

			if (qrcode_layout != null)
				qrcode_layout.setVisibility(View.GONE);
			if (cash_layout != null)
				cash_layout.setVisibility(View.VISIBLE);
			if (iccard_layout != null)
				iccard_layout.setVisibility(View.GONE);
		} else if (type == 3) {

			if (qrcode_image != null)
				qrcode_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.un_qrcode_icon));
			if (qrcode_text != null)
				qrcode_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));

			if (cash_image != null)
				cash_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.un_cash_icon));
			if (cash_text != null)
				cash_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_pay_slot_color));

			if (iccard_image != null)
				iccard_image.setBackground(this.m_Context.getResources().getDrawable(R.mipmap.iccard_icon));
			if (iccard_text != null)
				iccard_text.setTextColor(this.m_Context.getResources().getColor(R.color.dialog_base_keyboard_button_bg));

			if (qrcode_layout != null)
				qrcode_layout.setVisibility(View.GONE);
			if (cash_layout != null)
				cash_layout.setVisibility(View.GONE);
			if (iccard_layout != null)
				iccard_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置按钮支付时间
	 */
	private void setPayTime(int lParam) {
		// Writes the back text plus the seconds, e.g. 59 gives "(59 s)" after the translated back
		// label.
		if (m_Context == null) {
			return;
		}
		if (key_board_back != null) {
			key_board_back.setText(payHint2 + "(" + lParam + " s)");
		}
	}

	void setPrice(TextView goods_price_text, TextView goods_number) {
		if (list == null && list.size() < 1) {
			if (goods_price_text != null) {
				goods_price_text.setText(TcnVendIF.getInstance().setConversionPrice("0.0"));
				if (isUnit) {
					goods_price_text.setText(TcnVendIF.getInstance().setConversionPrice("0.0") + mUnit);
				} else {
					goods_price_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice("0.0"));
				}
			}
		} else {
			// Sums each line's final price times its quantity. Lines of 2.50 x1 and 1.20 x3 give
			// num 4 and priceTotal 6.10, which is shown with mUnit on the side chosen by isUnit.
			BigDecimal countPrice = new BigDecimal(0);
			BigDecimal pricePlus = new BigDecimal(0);
			num = 0;
			priceTotal = new BigDecimal(0);
			for (int i = 0; i < list.size(); i++) {
				GoodsCarBean goods_car = list.get(i);
				// A line with an empty par price shows the error text and stops. priceTotal then
				// holds only the earlier lines and the count label keeps its old value.
				if (TextUtils.isEmpty(goods_car.getCoil_info().getPar_price())) {
					if (goods_price_text != null) {
						goods_price_text.setText(payHint7);
					}
					return;
				}
				Log.d("DialogGoodsCar", "setPrice: " + goods_car.getCoil_info().toString());
				BigDecimal priceFromDb = new BigDecimal(goods_car.getCoil_info().getFinalPrice());
				// The single-item branch gives the same result as multiplying by one.
				if (goods_car.getNum() == 1) {
					num = num + 1;
					pricePlus = priceFromDb;
				} else {
					num = num + goods_car.getNum();
					pricePlus = priceFromDb.multiply(new BigDecimal(goods_car.getNum()));
				}
				countPrice = countPrice.add(pricePlus);
				priceTotal = countPrice;
			}
			if (goods_price_text != null) {
				if (isUnit) {
					goods_price_text.setText(TcnVendIF.getInstance().setConversionPrice((countPrice).toString()) + mUnit);
				} else {
					goods_price_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice((countPrice).toString()));

				}
			}
			if (goods_number != null) {
				goods_number.setText(num + "");
			}
		}
	}

	/**
	 * 初始化动画
	 */
	private void initAnim(Context context) {

		// 创建Animation对象:RoatAnimation表示旋转

		m_AnimLoad = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// One full turn around the view's centre every 1.5 s, linear and repeating until
		// cancelled.
		m_AnimLoad.setDuration(1500);// 动画执行时间
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		m_AnimLoad.setStartTime(-1);// 表示立刻执行
		LinearInterpolator lin = new LinearInterpolator();// 设置插值器
		m_AnimLoad.setInterpolator(lin);

		m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
	}

	/**
	 * 取消动画
	 */
	private void stopAnimLoad() {
		// The null checks matter because dismiss() can run before init() and sets m_AnimLoad to
		// null afterwards.
		if (m_AnimLoad != null) {
			m_AnimLoad.cancel();
		}

		if (pay_loading_wx != null) {
			pay_loading_wx.clearAnimation(); // 清理动画
		}

		if (pay_loading2_wx != null) {
			pay_loading2_wx.clearAnimation(); // 清理动画
		}
	}

	public void setBalance(String balanceText, String totlePriceText) {
		// With cash payment closed, this only hides the balance row.
		if (!TcnShareUseData.getInstance().isCashPayOpen()) {
			if (cash_balance_layout != null) {
				cash_balance_layout.setVisibility(View.GONE);
			}
			return;
		}

		if (cash_balance_text != null) {
			// Both texts empty hides the balance, total and button rows. If only one is empty,
			// parsing it at the zero check below throws NumberFormatException.
			if (TextUtils.isEmpty(balanceText) && TextUtils.isEmpty(totlePriceText)) {
				cash_balance_layout.setVisibility(View.GONE);
				cash_goods_total_layout.setVisibility(View.GONE);
				cash_balance_btn_layout.setVisibility(View.GONE);
			} else {

				cash_balance_layout.setVisibility(View.VISIBLE);
				cash_goods_total_layout.setVisibility(View.VISIBLE);
				cash_balance_btn_layout.setVisibility(View.VISIBLE);
				// A zero value is replaced by zero with the configured decimals, so the label
				// keeps its precision.
				if (new BigDecimal(balanceText).compareTo(BigDecimal.ZERO) == 0) {
					balanceText = getPricePoint();
				}
				if (new BigDecimal(totlePriceText).compareTo(BigDecimal.ZERO) == 0) {
					totlePriceText = getPricePoint();
				}
				BigDecimal balanceTmp = new BigDecimal("0");
				if (!TextUtils.isEmpty(balanceText)) {
					balanceTmp = new BigDecimal(balanceText);
				}
				BigDecimal totalPriceTmp = new BigDecimal("0");
				if (!TextUtils.isEmpty(totlePriceText)) {
					totalPriceTmp = new BigDecimal(totlePriceText);
				}
				// The shown credit is the sum of both values, e.g. "2" and "0.5" give 2.5. It is
				// kept in balance for the coin-shopping check, and the total row shows priceTotal,
				// which must already be set.
				BigDecimal balance = balanceTmp.add(totalPriceTmp);

				if (isUnit) {

					cash_balance_text.setText(TcnVendIF.getInstance().setConversionPrice((balance).toString()) + mUnit);
				} else {

					cash_balance_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice((balance).toString()));
				}
				this.balance = balance;

				if (isUnit) {
					cash_goods_total_price.setText(TcnVendIF.getInstance().setConversionPrice((priceTotal).toString()) + mUnit);
				} else {
					cash_goods_total_price.setText(mUnit + TcnVendIF.getInstance().setConversionPrice((priceTotal).toString()));
				}
			}
		}
	}

	/**
	 * 设置二维码
	 */
	private void setQrCode(VendEventInfo vendEventInfo) {
		// The loader stops as soon as any QR answer arrives.
		stopAnimLoad();
		pay_loading_wx.setVisibility(View.GONE);
		Bitmap bitmap = null;
		try {
			byte[] bytes = null;
			// m_lParam8 carries the QR image as Base64. Invalid Base64 throws and falls back to
			// the placeholder image. Bytes that decode as Base64 but not as an image make
			// decodeByteArray return null, which clears the view.
			bytes = Base64.decode(vendEventInfo.m_lParam8, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			pay_qrcode_wx.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);

			pay_qrcode_wx.setImageBitmap(bitmap);
		}

	}

	@Override
	public void dismiss() {
		// super.dismiss() comes first so isShowing() is false and the countdown stops
		// rescheduling.
		super.dismiss();
		if (paymentTimeout != null) {
			// The flag is reset before the callback, so a later close reports false unless the
			// timer runs out again.
			boolean timeout = isPayTimeout;
			isPayTimeout = false;
			paymentTimeout.isTimeout(timeout);
		}
		stopAnimLoad();
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		// 用于判断界面是否已关闭
		if (!UICommon.getInstance().isPayShowing()) {
			return;
		}

		UICommon.getInstance().setPayShow(false);

		m_AnimLoad = null;
		m_AnimGoods = null;
		handler.removeCallbacksAndMessages(null);
		// Allows the card total to be handed over again on the next show.
		isCarPay = false;
		closeTipsDialog(mRefundBSWmDialog);
		closeTrade();

	}

	private void closeTrade() {
		// Refund permission comes from the shared flag that show() sets to true.
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund() ? true : false);
	}

	@Override
	public void show() {
		// The order matters: the window must be showing before the first tick so the countdown
		// reschedules, and payImageInfo must be loaded before init() reads it. setBalance() runs
		// before init(), so it writes to the views bound on an earlier show, or to none on the
		// first.
		super.show();
		UICommon.getInstance().setPayShow(true);
		UICommon.getInstance().setCanRefund(true);
		payImageInfo = TcnUtility.getPayImage();
		timeScond_T = TcnShareUseData.getInstance().getPayTime();
		handler.sendEmptyMessage(COUNT_DOWN_BTN_BACK);
		shopUIType = TcnShareUseData.getInstance().getShopUIType();
		setBalance();
		init(m_Context);
		mAdapter.setList();
		mAdapter.notifyDataSetChanged();

		// 支付中
		TcnVendIF.getInstance().LoggerDebug("DialogCarWmPay", "pay,货道：" + CommualCarData.getInstall().getListShopSlotNosList());
		// Requests a QR code for the slot numbers of all cart lines; the answer arrives as a
		// vending event.
		TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());
		// Any language setting other than the literal "中文" shrinks the title texts and sets the
		// listed labels to textSize.
		if (!TcnShareUseData.getInstance().getWmLanguage().equals("中文")) {
			select_hint1.setTextSize(24);
			tv_payloading.setTextSize(30);
			pay_title.setTextSize(30);
			setTextListSize(pay_qrcode_text, pay_qrcode2_text, key_board_back, goods_sum_text, goods_price_text, qrcode_text, cash_text, iccard_text, cash_textview, cash_balance_text, iccard_balance_text, cash_goods_total_price, cash_balance_text_title, cash_goods_total_price_title, baseTextView_tp, baseTextView_name, baseTextView_price, baseTextView_num, goods_price_text_title, select_hint1, iccard_title);
		}
		setWmShow();
		// Runs again after setWmShow() so the error text used by setPrice() is the loaded string.
		setPrice(goods_price_text, goods_sum_text);
		goods_sum_text1.setText(payHint8);
		goods_sum_text2.setText(payHint9);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// After one second, only with setting systemSelectPayM at "0", the dialog still
				// showing, no hand-over yet and NAYAKECARPAY on, the total goes to settlePriceI in
				// minor units. 6.10 becomes 610; a three-decimal total such as 1.005 gives 100.500
				// and intValueExact throws ArithmeticException.
				if (TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0").equals("0")) {
					if (!isCarPay && isShowing()) {
						if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
							settlePriceI.totalPrice(priceTotal.multiply(new BigDecimal(100)).intValueExact(), priceTotal.multiply(new BigDecimal(100)));
							isCarPay = true;
						}
					}
				}
			}
		}, 1000);
	}

	/**
	 * Applies textSize to each non-null view passed in.
	 */
	public void setTextListSize(TextView... array) {
		for (TextView textView : array) {
			if (textView != null)
				textView.setTextSize(textSize);
		}
	}

	// 防止点击持续多次设置。
	private boolean isCarPay = false;

	private SettlePriceI settlePriceI;
	private int textSize = 16;// 字体

	@Override
	public void onClick(View v) {
		// The back button closes without marking a timeout.
		if (v.getId() == R.id.key_board_back || v.getId() == R.id.key_board_back_icon) {// 返回按钮
			dismiss();
		} else if (v.getId() == R.id.pay_type_qrcode || v.getId() == R.id.qrcode_image || v.getId() == R.id.qrcode_text) {
			showPayType(1);
		} else if (v.getId() == R.id.pay_type_cash || v.getId() == R.id.cash_image || v.getId() == R.id.cash_text) {
			showPayType(2);
		} else if (v.getId() == R.id.pay_type_iccard || v.getId() == R.id.iccard_image || v.getId() == R.id.iccard_text) {
			// Choosing card hands the total over once when NAYAKECARPAY is on, then shows the card
			// panel.
			if (!isCarPay) {
				if (TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
					settlePriceI.totalPrice(priceTotal.multiply(new BigDecimal(100)).intValueExact(), priceTotal.multiply(new BigDecimal(100)));
					isCarPay = true;
				}
			}
			showPayType(3);
		} else if (v.getId() == R.id.cash_balance_cancle) {
			// When refunds need a purchase first, only a toast is shown and no cancel is
			// requested; the dialog closes either way.
			if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
				TcnUtilityUI.getToast(m_context, payHint12);
			} else {
				TcnVendIF.getInstance().reqSelectCancel();
			}
			dismiss();
		} else if (v.getId() == R.id.cash_balance_shopping) {
			// Refreshes balance and shows the continue-inserting toast while it is below
			// priceTotal. If setBalance() returned early, balance keeps its last value.
			setBalance();
			if (balance.compareTo(priceTotal) < 0) {
				TcnUtilityUI.getToastAndShow(m_Context, payHint4, 1);
			}
		}
	}

	/**
	 * Receives the cart total twice, as an int in minor units and as the BigDecimal total
	 * multiplied by 100.
	 */
	public interface SettlePriceI {
		public void totalPrice(int totalPrice, BigDecimal totalPrice2);
	}

	/**
	 * Cancels the card-reader session when a card reader exists or NAYAKECARPAY is set.
	 */
	public void cancelNayax() {
		if (TcnVendIF.getInstance().isCardExist() || TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
			NaYaCardControl.getInstance().Cancel();
		}
	}

	// ************* 翻译 *************//
	private String payHint1;
	/**
	 * Translated texts filled by setWmShow() on each show; null before the first call.
	 */
	private String payHint2;
	private String payHint3;
	private String payHint4;
	private String payHint5;
	private String payHint6;
	private String payHint7;
	private String payHint8;
	private String payHint9;
	private String payHint12 = "";
	private int shopUIType;

	private LottieAnimationView animationView;
	private TextView tv_payloading;
	/**
	 * Refund prompt created on the first refund event and reused afterwards; dismiss() closes it.
	 */
	public RefundBSWmDialog mRefundBSWmDialog;
	/**
	 * Set through the refund dialog's callback; a refund-amount event with a non-positive value
	 * skips one balance refresh when it is true and clears it.
	 */
	private boolean moneyIncome = false;// 判断有没有收到投币

	/**
	 * Loads each label through the skin strings for the current language. The pending-payment
	 * title gets ":" appended when it has neither an ASCII nor a full-width colon. UI type 66
	 * picks other hint strings.
	 */
	private void setWmShow() {
		payHint1 = getStringSkin(R.string.ui_base_balance);
		payHint2 = getStringSkin(R.string.background_back);
		payHint3 = getStringSkin(R.string.app_wm_new_slot_hint7);
		payHint4 = getStringSkin(R.string.please_continue_to_coin);
		payHint5 = getStringSkin(R.string.app_order_fail_01);
		payHint6 = getStringSkin(R.string.app_order_fail_02);
		payHint7 = getStringSkin(R.string.app_wrong);
		payHint8 = getStringSkin(R.string.app_total_of);
		payHint9 = getStringSkin(R.string.app_items);
		payHint12 = getStringSkin(R.string.spend_first_refund);

		if (cash_balance_cancle != null) {
			cash_balance_cancle.setText(getStringSkin(R.string.app_wm_tb));
		}
		if (cash_balance_shopping != null) {
			cash_balance_shopping.setText(getStringSkin(R.string.app_coin_shopping));
		}
		if (pay_title != null) {
			pay_title.setText(getStringSkin(R.string.order_confirmation));
		}
		if (baseTextView_tp != null) {
			baseTextView_tp.setText(getStringSkin(R.string.app_image));
		}
		if (baseTextView_name != null) {
			baseTextView_name.setText(getStringSkin(R.string.app_product_name));
		}
		if (baseTextView_price != null) {
			baseTextView_price.setText(getStringSkin(R.string.app_commodity_price));
		}
		if (baseTextView_num != null) {
			baseTextView_num.setText(getStringSkin(R.string.app_quantity));
		}
		if (goods_price_text_title != null) {
			String ti = getStringSkin(R.string.app_pending_payment);
			if (!ti.contains(":") && !ti.contains("：")) {
				ti += ":";
			}
			goods_price_text_title.setText(ti);
		}
		if (select_hint1 != null) {
			select_hint1.setText(getStringSkin(R.string.plase_pay_state));
			if (shopUIType == 66) {
				select_hint1.setText(getStringSkin(R.string.plase_pay_state_bgj));
			}
		}

		if (qrcode_text != null) {
			qrcode_text.setText(getStringSkin(R.string.app_ui_pizza_pay_qr));
		}
		if (cash_text != null) {
			cash_text.setText(getStringSkin(R.string.app_ui_pizza_pay_cash));
		}
		if (iccard_text != null) {
			iccard_text.setText(getStringSkin(R.string.app_ui_pizza_pay_scard));
		}

		if (qr_code_scan_pay_text != null) {
			qr_code_scan_pay_text.setText(getStringSkin(R.string.dialog_base_scan_to_pay));
		}

		if (cash_textview != null) {
			cash_textview.setText(getStringSkin(R.string.please_insert_coins_banknotes_or_coins));
		}

		if (cash_balance_text_title != null) {
			cash_balance_text_title.setText(payHint1);
		}

		if (cash_goods_total_price_title != null) {
			cash_goods_total_price_title.setText(getStringSkin(R.string.app_totalamount) + " ");
		}
		if (tv_payloading != null) {
			tv_payloading.setText(getStringSkin(R.string.order_loading));
		}

		if (iccard_title != null) {
			iccard_title.setText(getStringSkin(R.string.please_swipe_card));
			if (shopUIType == 66) {
				iccard_title.setText(getStringSkin(R.string.plase_car_pay_bgj));
			}
		}
	}

	@Override
	public void setBalance() {
		if (!TcnShareUseData.getInstance().isCashPayOpen()) {
			if (cash_balance_layout != null) {
				cash_balance_layout.setVisibility(View.GONE);
			}
			return;
		}

		if (cash_balance_text != null) {
			String balanceText = TcnVendIF.getInstance().getBalance();
			String totlePriceText = TcnVendIF.getInstance().getTemporaryBsBalance();
			if (new BigDecimal(balanceText).compareTo(BigDecimal.ZERO) == 0) {
				balanceText = getPricePoint();
			}
			if (new BigDecimal(totlePriceText).compareTo(BigDecimal.ZERO) == 0) {
				totlePriceText = getPricePoint();
			}
			if (TextUtils.isEmpty(balanceText) && TextUtils.isEmpty(totlePriceText)) {
				cash_balance_layout.setVisibility(View.GONE);
				cash_goods_total_layout.setVisibility(View.GONE);
				cash_balance_btn_layout.setVisibility(View.GONE);
			} else {
				if (cash_balance_layout != null) {
					cash_balance_layout.setVisibility(View.VISIBLE);
				}
				cash_goods_total_layout.setVisibility(View.VISIBLE);
				cash_balance_btn_layout.setVisibility(View.VISIBLE);
				BigDecimal balanceTmp = new BigDecimal("0");
				if (!TextUtils.isEmpty(balanceText)) {
					balanceTmp = new BigDecimal(balanceText);
				}

				BigDecimal totalPriceTmp = new BigDecimal("0");
				if (!TextUtils.isEmpty(totlePriceText)) {
					totalPriceTmp = new BigDecimal(totlePriceText);
				}
				BigDecimal balance = balanceTmp.add(totalPriceTmp);

				if (isUnit) {
					cash_balance_text.setText(TcnVendIF.getInstance().setConversionPrice((balance).toString()) + mUnit);
				} else {
					cash_balance_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice((balance).toString()));

				}
				this.balance = balance;
			}
		}
	}

	/**
	 * Zero with the configured number of decimals: 2 gives "0.00"; counts outside 1 to 3 give "0".
	 */
	private String getPricePoint() {
		int count = TcnShareUseData.getInstance().getPricePointCount();
		switch (count) {
		case 1:
			return "0.0";

		case 2:
			return "0.00";

		case 3:
			return "0.000";

		default:
			break;
		}
		return "0";
	}

	private String getStringSkin(int id) {
		return SkinUtil.getSkinString(m_Context, id);
	}

	// ************* 信息接收区 *************//
	private VendListener m_vendListener = new VendListener();

	private class VendListener implements TcnVendIF.VendEventListener {

		@Override
		public void VendEvent(VendEventInfo vendEventInfo) {
			switch (vendEventInfo.m_iEventID) {
			case 14:
			case 49:
			case 78:
			case 79:
			case 80:
			case 310:
			case 311:
			case 312:
			case 324: // 刷新余额显示
				setBalance();
				break;
			case 19:
				view_load.setVisibility(View.GONE);
				break;
			case 34:
				// A first parameter of zero or less closes the dialog.
				if (vendEventInfo.m_lParam1 <= 0) {
					dismiss();
				}
				break;
			case 108:
				stopAnimLoad();
				pay_loading_wx.setVisibility(View.GONE);

				// On success m_lParam4 holds the QR text, drawn as a 257 by 257 bitmap; otherwise
				// the placeholder image is shown.
				if (vendEventInfo.m_lParam1 == 1) {
					Bitmap bitmapScan = QrCode.createQRImage(vendEventInfo.m_lParam4, 257, 257, null);
					pay_qrcode_wx.setImageBitmap(bitmapScan);
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(m_Context.getResources(), R.mipmap.juy);
					pay_qrcode_wx.setImageBitmap(bitmap);
				}
				break;
			case 220:
			case 230:
			case 570:
			case 572:
			case 575:
			case 578:
			case 581:
			case 585:
			case 586:
			case 591:
			case 594:
			case 596:
			case 598: // 显示返回的二维码图片
				setQrCode(vendEventInfo);
				break;
			case 326:
				// An empty amount does nothing. A positive amount is shown as a toast with mUnit
				// and leaves the balance unchanged. Zero or below closes the refund prompt and
				// refreshes the balance, unless moneyIncome is set, in which case that flag is
				// cleared instead.
				if (!TextUtils.isEmpty(vendEventInfo.m_lParam4)) {
					if (new BigDecimal(vendEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
						if (isUnit) {
							TcnUtilityUI.getToast(m_Context, TcnVendIF.getInstance().setConversionPrice((vendEventInfo.m_lParam4 + mUnit)), TcnVendIF.getInstance().getToastTestSize());
						} else {
							TcnUtilityUI.getToast(m_Context, TcnVendIF.getInstance().setConversionPrice((mUnit + vendEventInfo.m_lParam4)), TcnVendIF.getInstance().getToastTestSize());
						}
						break;
					}
					closeTipsDialog(mRefundBSWmDialog);
					if (!moneyIncome) {
						setBalance();
					} else {
						moneyIncome = false;
					}
				}
				break;
			case 328: {
				// One refund dialog is reused; while it is showing, a new event is ignored and
				// keeps the earlier type.
				if (mRefundBSWmDialog == null) {
					mRefundBSWmDialog = new RefundBSWmDialog(m_Context);
				} else {
					if (mRefundBSWmDialog.isShowing()) {
						return;
					}
				}
				mRefundBSWmDialog.setType(vendEventInfo.m_lParam2);
				if (mRefundBSWmDialog != null && !mRefundBSWmDialog.isShowing()) {
					mRefundBSWmDialog.setBalanceListener(new RefundBSWmDialog.BalanceListener() {

						@Override
						public void setResult(boolean coinIsUpper) {
							moneyIncome = coinIsUpper;
						}
					});
					mRefundBSWmDialog.show();
				}
			}
				break;
			case 463:
				// A value of 0 shows the card balance after the balance label; 1 closes the
				// dialog.
				if (vendEventInfo.m_lParam1 == 0) {
					if (iccard_balance_text != null) {
						iccard_balance_text.setText(payHint1 + vendEventInfo.m_lParam4);
					}

				} else if (vendEventInfo.m_lParam1 == 1) {// 成功
					dismiss();
				}
				break;
			default:
				break;
			}
		}
	}

}
