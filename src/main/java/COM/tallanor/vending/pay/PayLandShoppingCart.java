/*
 * Runs the payment dialog for either a shopping cart or a single item. init inflates one of two
 * layouts into the given dialog, binds its views and sizes the window by screen type. show then
 * registers a vend event listener, requests a QR code for the cart's slot numbers and fills in the
 * count and price, or the item details. Vend events reach VendListener, which swaps the spinning
 * loader for the returned QR bitmap or a failure image, updates the back button's countdown, or
 * dismisses the dialog. dismissDialog calls cleanCarA, unregisters the listener, resets the views
 * and closes the trade. One shared instance holds every view reference, so init must run before
 * show.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.FragmentSelectionShopcarLand;

import java.math.BigDecimal;

public class PayLandShoppingCart {

	private final  static String TAG = "PayLandShoppingCart";

	/**
	 * Text size for the part of the countdown string that getSpanPayTimeString shrinks. It starts
	 * at 20, and init lowers it to 16 or 14 for some screen types.
	 */
	private int m_iPageSmallFont = 20;
	/**
	 * Reused by getSpanPayTimeString, which clears it on each call instead of allocating a new
	 * builder.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	/**
	 * Created once, on the first getSpanPayTimeString call, from whatever m_iPageSmallFont is at
	 * that moment; later font changes do not reach it.
	 */
	private AbsoluteSizeSpan m_textSizeSpan = null;

	private Button m_btn_back = null;

	private RelativeLayout m_pay_qrcode_load_layout_wx = null;
	private RelativeLayout m_pay_qrcode_layout_wx = null;
	private LinearLayout pay_img_logo = null;
	private TextView pay_text_tips = null;

	private TextView m_pay_goods_price = null;

	private TcnImageView pay_advert_image = null;

	private TcnImageView m_pay_qrcode_wx = null;
	private ImageView m_pay_loading_wx = null;

	private ImageView alilogo=null;
	private ImageView wxlogo=null;
	private ImageView jdlogo=null;

	private TextView m_pay_loading_tips_wx = null;
	private TextView tv_shopping_num_view,tv_shopping_price_view,tv_shopping_price_view_b,single_sp_name,single_zt,single_hdh;
	private ImageView single_sp_img;
	private Animation anim_pay;
	private RotateAnimation		m_AnimLoad	= null;
	private Animation         	m_AnimGoods = null;

	private Context m_context = null;
	/**
	 * The dialog that init filled. Back clicks, countdown expiry and several vend events close the
	 * pay screen by calling dismiss on it.
	 */
	private DialogPayLandShoppingCart m_dialogPay = null;;

	private ButtonClick   m_BtnClickListener = new ButtonClick();
	private VendListener  m_vendListener = new VendListener();
	private FragmentSelectionShopcarLand m_fragmentSelection;


	private BigDecimal sumPay;//购物车总额
	private int by;//1 购物车, 其他 单件
	/**
	 * Shared by every caller through getInstance, so a second init replaces the views and dialog
	 * bound by the first.
	 */
	private static PayLandShoppingCart m_Instance;

	/**
	 * Creates the instance lazily. Being synchronized, two threads calling it at once still get
	 * the same object.
	 */
	public static synchronized PayLandShoppingCart getInstance()
	{
		if(m_Instance == null)
		{
			m_Instance = new PayLandShoppingCart();
		}
		return m_Instance;
	}

	/**
	 * Root view inflated by init. Which layout it comes from depends on the b flag passed to init.
	 */
	View contentView;
	public void init(DialogPayLandShoppingCart dialogPay,BigDecimal sumPriceA,Context context,int b) {
		m_context = context;
		sumPay=sumPriceA;
		by=b;
		// b == 1 picks the cart layout and any other value picks the single-item layout. Which
		// views findViewById returns below depends on that choice, which is why the logo views are
		// null-checked before use.
		if(b==1){
			TcnVendIF.getInstance().LoggerDebug(TAG, "getPayShoppingCartLayout()=="+b);
			contentView = View.inflate(context, UICommon.getInstance().getPayShoppingCartLayout(), null);
		}else{
			TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLandShoppingCartLayout()=="+b);
			contentView = View.inflate(context, UICommon.getInstance().getPayLandShoppingCartLayout(), null);
		}

		dialogPay.setContentView(contentView);
		m_fragmentSelection=new FragmentSelectionShopcarLand();
		this.m_dialogPay = dialogPay;

		m_pay_goods_price = (TextView) dialogPay.findViewById(R.id.pay_goods_price);
		// The price text starts hidden. initDataEmpty still writes to it on dismiss, so the layout
		// must contain this id.
		m_pay_goods_price.setVisibility(View.GONE);

		m_pay_loading_wx = (ImageView) dialogPay.findViewById(R.id.pay_loading_wx);
		m_pay_qrcode_load_layout_wx  = (RelativeLayout) dialogPay.findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_qrcode_layout_wx  = (RelativeLayout) dialogPay.findViewById(R.id.pay_qrcode_layout_wx);
		m_pay_qrcode_wx = (TcnImageView) dialogPay.findViewById(R.id.pay_qrcode_wx);
		m_pay_loading_tips_wx = (TextView) dialogPay.findViewById( R.id.pay_loading_tips_wx);

		pay_advert_image = (TcnImageView) dialogPay.findViewById(R.id.pay_advert_image);

		pay_img_logo = (LinearLayout) dialogPay.findViewById(R.id.pay_img_logo);
		pay_text_tips = (TextView) dialogPay.findViewById(R.id.pay_text_tips);
		single_hdh= (TextView) dialogPay.findViewById(R.id.single_hdh);
		tv_shopping_num_view= (TextView) dialogPay.findViewById(R.id.tv_shopping_num_view);
		tv_shopping_price_view= (TextView) dialogPay.findViewById(R.id.tv_shopping_price_view);
		tv_shopping_price_view_b= (TextView) dialogPay.findViewById(R.id.tv_shopping_price_view_b);
		single_sp_name= (TextView) dialogPay.findViewById(R.id.single_sp_name);
		single_zt= (TextView) dialogPay.findViewById(R.id.single_zt);
		single_sp_img= (ImageView) dialogPay.findViewById(R.id.single_sp_img);
		alilogo= (ImageView) dialogPay.findViewById(R.id.alilogo);
		wxlogo= (ImageView) dialogPay.findViewById(R.id.wxlogo);
		jdlogo= (ImageView) dialogPay.findViewById(R.id.jdlogo);

		// Payment logos are shown or hidden only on the screen size at index 1 of SCREEN_INCH. On
		// other sizes they keep the visibility set in the layout.
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())){
			try{
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
				if(jdlogo!=null){
					if( TcnShareUseData.getInstance().isJidongOpen()){
						jdlogo.setVisibility(View.VISIBLE);
					}else{
						jdlogo.setVisibility(View.GONE);
					}
				}

				if(alilogo!=null){
					if( TcnShareUseData.getInstance().isAliPayOpen()){
						alilogo.setVisibility(View.VISIBLE);
					}else{
						alilogo.setVisibility(View.GONE);
					}
				}

				if(wxlogo!=null){
					if( TcnShareUseData.getInstance().isWeixinOpen()){
						wxlogo.setVisibility(View.VISIBLE);
					}else{
						wxlogo.setVisibility(View.GONE);
					}
				}
			}catch (Exception e ){
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
			}

		}

		m_btn_back = (Button) dialogPay.findViewById( R.id.pay_back);
		m_btn_back.setOnClickListener(m_BtnClickListener);

		// Marks the pay screen as showing before any event arrives. dismissDialog clears the flag
		// again.
		UICommon.getInstance().setPayShow(true);

		// Builds the loader rotation and the goods animations from this context. The branch it
		// takes depends on anim_pay, which a previous init may have left set.
		initAnim(context);

		// 获取 dialogWindow
		Window dialogWindow = dialogPay.getWindow();
		dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		// The pay panel is pinned to the edge opposite the advert. Screen types 8 and 10 below
		// override this and force bottom gravity.
		if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()){
			dialogWindow.setGravity(Gravity.TOP);//广告再下面  付款界面对齐到top
		}else{
			dialogWindow.setGravity(Gravity.BOTTOM);//广告再上面  付款界面对齐到bottom
		}

		// 获取对话框当前的参数值
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width fills the screen unless a screen type below sets a fixed width and x offset.
		// Height is left at the window's current value for any screen type not listed, and for
		// type 6 when not full screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
		// Each screen type code picks a fixed window height and, for some, a vertical offset and a
		// smaller countdown font. For example, type 1 in full screen gives height 1290, y 35 and
		// font 16, while outside full screen it gives height 858.
		if(5 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 1397;
		}
		else if(6 == TcnVendIF.getInstance().getScreenType())
		{	if(TcnShareUseData.getInstance().isFullScreen())
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		}
		else if(1 == TcnVendIF.getInstance().getScreenType())
		{
			if(TcnShareUseData.getInstance().isFullScreen())
				lp.height = 1290;
			else
				lp.height = 858;
			lp.y = 35;
			m_iPageSmallFont = 16;
		}
		else if(2 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 698;
			lp.y = 35;
		}
		else if(3 == TcnVendIF.getInstance().getScreenType())
		{
			if(TcnShareUseData.getInstance().isFullScreen())
				lp.height = 998;
			else
				lp.height = 998;
			TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
			m_iPageSmallFont = 16;
		}
		else if(4 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 698;
			lp.y = 35;
		}
		else if(11 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 490;
		}
		else if(9 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 780;
		}
		else if(7 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 628;
		}
		else if(8 == TcnVendIF.getInstance().getScreenType())
		{
			lp.width = 604;
			lp.x = 420;
			lp.height = 560;
			dialogWindow.setGravity(Gravity.BOTTOM);
		}
		else if(10 == TcnVendIF.getInstance().getScreenType())
		{
			lp.width = 750;
			lp.x = 430;
			lp.height = 750;
			dialogWindow.setGravity(Gravity.BOTTOM);
		}
		else if(13 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 952;
			lp.y = 49;
		}
		else if(14 == TcnVendIF.getInstance().getScreenType())
		{
			if(TcnShareUseData.getInstance().isFullScreen())
				lp.height = 1600;
			else
				lp.height = 1010;
			lp.y = 40;
		}
		else if(15 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 660;
			lp.y = 30;
		}
		else if(16 == TcnVendIF.getInstance().getScreenType())
		{
			if(TcnShareUseData.getInstance().isFullScreen())
				lp.height = 1220;
			else
				lp.height = 815;
			lp.y = 30;
			m_iPageSmallFont = 14;
		}
		else if(17 == TcnVendIF.getInstance().getScreenType())
		{
			lp.height = 950;
			lp.y = 45;
		}
		lp.dimAmount = 0.0f; // 去背景遮盖
		// 将属性设置给窗体
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Replaces the total that init stored.
	 */
	public void setSumPay(BigDecimal sum){
		sumPay=sum;
	}

	/**
	 * Needs init first, because it writes to views that init bound.
	 */
	public void show() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()=="+by);
		// Registered before the QR request below, so a reply event that arrives quickly is not
		// missed.
		TcnVendIF.getInstance().registerListener(this.m_vendListener);

		TcnVendIF.getInstance().LoggerDebug(TAG, "pay,货道："+CommualCarData.getInstall().getListShopSlotNosList());
		// Asks the controller for a payment QR code covering every slot in the cart. The result
		// comes back as a vend event handled by VendListener.
		TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());
		initShow();
		// Cart mode shows the item count and total; single-item mode shows name, heat or cold
		// status, slot number, price and the product image, with R.mipmap.empty used as the
		// placeholder.
		if(by==1){
			tv_shopping_num_view.setText(String.valueOf(CommualCarData.getInstall().getNum()));
			tv_shopping_price_view.setText("￥"+CommualCarData.getInstall().getListShipPrice());
		}else{
			single_sp_name.setText(String.valueOf(CommualCarData.getInstall().getName()));
			single_zt.setText(String.valueOf(CommualCarData.getInstall().getHeatColdStatus()));
			single_hdh.setText("货道号："+CommualCarData.getInstall().getListShopSlotNosList());
			tv_shopping_price_view_b.setText("￥"+CommualCarData.getInstall().getListShipPrice());
			//加载大图
			TcnVendIF.getInstance().displayImage(String.valueOf(CommualCarData.getInstall().getImg_url()),
					single_sp_img, R.mipmap.empty);
		}

		UICommon.getInstance().setPayShow(true);
		// Allows a refund by default. closeTrade later passes this flag to the controller when the
		// dialog is dismissed.
		UICommon.getInstance().setCanRefund(true);
	}

	/**
	 * Undoes show: the pay-screen flag is cleared and the listener is unregistered before the
	 * views are reset. As a result, events that arrive during the reset no longer reach this
	 * object.
	 */
	public void dismissDialog()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
		if(by!=1){
			m_fragmentSelection.cleanCarA();
		}else{
			m_fragmentSelection.cleanCarA();
		}

		UICommon.getInstance().setPayShow(false);

		TcnVendIF.getInstance().unregisterListener(this.m_vendListener);

		initDismiss();
	}

	/**
	 * Releases listeners, animations and bitmaps and nulls the view fields. init must run again
	 * before show, because show and initShow use these views without null checks.
	 */
	public void deInit() {
		if (m_btn_back != null) {
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}

		stopAnimLoad();
		stopAnimGoods();

		if(null != anim_pay){
			anim_pay.setAnimationListener(null);
			anim_pay=null;
		}

		m_pay_qrcode_load_layout_wx = null;
		m_pay_qrcode_layout_wx = null;
		m_pay_goods_price = null;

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


	/**
	 * 动画
	 */
	private void initAnim(Context context) {
		//载入动画
		m_AnimLoad = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f,RotateAnimation.RELATIVE_TO_SELF, .5f);
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		m_AnimLoad.setRepeatMode(Animation.RESTART);
		// START_ON_FIRST_FRAME makes the rotation begin when the view first draws it, rather than
		// at a stored time. It then spins once every 1500 ms forever, at constant speed, until
		// stopAnimLoad cancels it.
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		LinearInterpolator linear = new LinearInterpolator();
		m_AnimLoad.setInterpolator(linear);

		// anim_pay is assigned only in the last branch. On a first init with a size other than
		// index 1, it is still null, so that branch runs and loads anim_pay too.
		if(5 == TcnVendIF.getInstance().getScreenType()) {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		}else if(!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay!=null){
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		}else {
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);//加载动画文件布局
			anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
		}

	}


	/**
	 * Sets up the QR area for the configured display type. It then clears the QR image through
	 * initData and starts the loader spinning, so the spinner shows until a QR event arrives.
	 */
	private void initShow() {
		//先定位 二维码布局

		m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		//根据应用显示不同的二维码状态
		String qrShowType = TcnShareUseData.getInstance().getQrCodeShowType();
		// Index 4 of QRCODE_SHOW_TYPE hides the whole QR area. Index 10 reuses the wxlogo view for
		// a different logo resource and hides the other two logos.
		if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrShowType)) {
			//无二维码显示
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		}else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrShowType)) {
			if (alilogo != null) {
				alilogo.setVisibility(View.INVISIBLE);
			}
			if (wxlogo != null) {
				wxlogo.setBackground(null);
				wxlogo.setImageResource(R.mipmap.app_logo_unionpay);
				wxlogo.setVisibility(View.VISIBLE);
			}
			if (jdlogo != null) {
				jdlogo.setVisibility(View.INVISIBLE);
			}

		}else if(TcnShareUseData.getInstance().isShowSingleQRCode())
		{//单个二维码
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
				if (TcnShareUseData.getInstance().isAliPayOpen()) {
					m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				} else if (TcnShareUseData.getInstance().isWeixinOpen()) {

				}

			}
		}else
		{
			//多付款类型显示
			if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
			{
			}
			if (TcnShareUseData.getInstance().isAliPayOpen() || TcnShareUseData.getInstance().isWeixinOpen()
					|| TcnShareUseData.getInstance().isJidongOpen() || TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
			}else {
				if(m_pay_qrcode_load_layout_wx!=null){
					m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				}
			}
		}

		//无二维码显示文字
		if (TcnVendIF.getInstance().isNotHasQrCode()) {
			if(null != pay_img_logo) {
				pay_img_logo.setVisibility(View.GONE);
			}
			if(null != pay_text_tips) {
				pay_text_tips.setVisibility(View.VISIBLE);
				pay_text_tips.setText(TcnShareUseData.getInstance().getPayTips());
			}
		}

		initData();
		startAnimLoad();
	}

	/**
	 * Resets the dialog so the next show starts from the loading state. closeTrade runs after the
	 * loader stops and passes the current refund flag.
	 */
	private void initDismiss()
	{
		initDataEmpty();
		stopAnimLoad();
		closeTrade();

		// In these branches the QR layout is hidden again and the loader and its spinner view are
		// shown, with the old QR bitmap cleared. In single-QR mode with pay system index 0 and
		// isAliPayOpen() true, this reset is skipped.
		if(TcnShareUseData.getInstance().isShowSingleQRCode())
		{
			if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
			{
				if (TcnShareUseData.getInstance().isAliPayOpen())
				{
				}
				else
				{
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			}
			else
			{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		}
		else
		{
			if (TcnShareUseData.getInstance().isWeixinOpen())
			{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}

			if (TcnShareUseData.getInstance().isAliPayOpen())
			{
			}
		}

		// Restores the loading image and tip, because a failed QR result in setQrCode or
		// setQrCodeEc replaced them with the failure image and text.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);

		TcnVendIF.getInstance().LoggerDebug(TAG, "initDismiss()，dismissDialog()");
	}

	private void initDataEmpty()
	{
		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
		setGoodsImage();
	}

	/**
	 * Clears any QR bitmap left from the previous payment. VendListener also calls this on event
	 * 19.
	 */
	private void initData()
	{
		if(m_pay_qrcode_wx!=null){
			m_pay_qrcode_wx.setImageBitmap(null);
		}

		setGoodsImage();

		if (!TcnShareUseData.getInstance().isShowSingleQRCode())
		{
			if (TcnShareUseData.getInstance().isWeixinOpen())
			{
			}

			if (TcnShareUseData.getInstance().isAliPayOpen())
			{
			}
		}
	}

	/**
	 * Shows the pay advert when the controller reports one. If the advert bitmap is null, the view
	 * is made visible but keeps its old image. INVISIBLE rather than GONE keeps the advert's space
	 * in the layout.
	 */
	public void setBitmapPay()
	{
		if(null != pay_advert_image)
		{
			if(TcnVendIF.getInstance().isHasPayAdvert())
			{
				pay_advert_image.setVisibility(View.VISIBLE);
				if(TcnVendIF.getInstance().getPayBitmap() != null)
				{
					pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());

				}
			}
			else
			{
				pay_advert_image.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setGoodsImage()
	{
		Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
		if(null == coil_info)
			return;

		String img_url = coil_info.getImg_url();
		if(img_url != null && "".equals(img_url)) {
		}
	}



	private void stopAnimGoods()
	{
		if(null != m_AnimGoods)
		{
			m_AnimGoods.cancel();
		}
	}

	/**
	 * Spins the loader only when isHasQRCodePay() is true. In single-QR mode with pay system index
	 * 0 and isAliPayOpen() true, it does not spin.
	 */
	private void startAnimLoad() {
		if(TcnShareUseData.getInstance().isShowSingleQRCode())
		{
			if (TcnVendIF.getInstance().isHasQRCodePay()) {
				if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
					if (TcnShareUseData.getInstance().isAliPayOpen()) {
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
		}else
		{
			if (TcnVendIF.getInstance().isHasQRCodePay())
			{
				if (m_pay_loading_wx != null)
				{
					m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			}
		}
	}

	/**
	 * Cancels the rotation and also clears it from the view. This is needed because startAnimation
	 * attached the animation to the loader view.
	 */
	private void stopAnimLoad()
	{
		if(null != m_AnimLoad)
		{
			m_AnimLoad.cancel();
		}

		if (m_pay_loading_wx != null)
		{
			m_pay_loading_wx.clearAnimation();
		}
	}

	/**
	 * A result of -1 also shows the code text as a toast. The QR or failure view is then set the
	 * same way as in setQrCode.
	 */
	private void setQrCodeUnion(int result, String code, Bitmap qrcodeBitmap)
	{
		if(-1 == result)
		{
			TcnUtilityUI.getToast(m_context, code);
		}
		setQrCode(result, qrcodeBitmap);
	}
	private void setQrCodeUnionApp(int result, String code, Bitmap qrcodeBitmap)
	{
		if(-1 == result)
		{
			TcnUtilityUI.getToast(m_context, code);
		}
		setQrCode(result, qrcodeBitmap);
	}

	/**
	 * Handles an e-commerce QR reply. With ifLoad true and result 2, the QR layout is shown, but
	 * it falls back to the failure image and text when getCoilInfo finds nothing for coil. With
	 * ifLoad true and any other result, it shows the failure view. With ifLoad false, no view is
	 * changed.
	 */
	private void setQrCodeEc(boolean ifLoad,int result,int coil)
	{
		if (ifLoad)
		{
			if (m_pay_loading_wx != null)
			{
				m_pay_loading_wx.clearAnimation();
			}
			if (2 == result)
			{
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.GONE);
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(coil);
				if (null == coil_info)
				{
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}
			}
			else
			{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}
		}
		else
		{
			if (2 == result)
			{
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(coil);
				if (null == coil_info)
				{
				}
			}
		}
	}

	/**
	 * Result 1 shows the QR layout and hides the loader; every other value shows the failure image
	 * and load-fail text. For example, event 100 passes -1 and so always lands in the failure
	 * view.
	 */
	private void setQrCode(int result, Bitmap qrcodeBitmap)
	{
		Log.d("PayShoppingCart", "setQrCode");
		if (m_pay_loading_wx != null)
		{
			m_pay_loading_wx.clearAnimation();
		}
		if(1 == result)
		{
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			// A recycled bitmap cannot be drawn, so it is skipped. A null bitmap is skipped too,
			// as event 32 sends, which leaves the layout showing whatever image is already set.
			if((qrcodeBitmap != null) && (!qrcodeBitmap.isRecycled()))
			{
				m_pay_qrcode_wx.setImageBitmap(qrcodeBitmap);
			}
		}
		else
		{
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}

	/**
	 * Writes the seconds left into the back button label. For example, time 30 gives the back text
	 * followed by "(30s)" on the screen size at index 1 of SCREEN_INCH, and the back text, a space
	 * and "30" elsewhere. It does nothing before init has set the context.
	 */
	private void setPayTime(int time)
	{
		if(null == m_context)
		{
			return;
		}

		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + time + "s)");
		}else {
			if (5 == TcnVendIF.getInstance().getScreenType()) {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
			} else {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
			}
		}
	}

	/**
	 * Builds the start tip, the time, and the end tip, then appends the not-back tip in the small
	 * font. For example, if the text before the last tip is 20 chars long and the tip is 8, the
	 * span covers chars 20 to 28. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
	 * the span.
	 */
	private SpannableStringBuilder getSpanPayTimeString(int time)
	{
		if(null == m_stringBuilder)
		{
			m_stringBuilder = new SpannableStringBuilder();
		}

		if(null == m_textSizeSpan)
		{
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}

		// Both text and spans are cleared so the builder can be reused. Without clearSpans the
		// same span object would be set again over stale ranges.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();

		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(String.valueOf(time));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

		int nBegin = m_stringBuilder.length();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
		int nEnd =  m_stringBuilder.length();

		m_stringBuilder.setSpan(m_textSizeSpan, nBegin, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return m_stringBuilder;
	}

	private void closeTrade()
	{
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}

	/**
	 * 按钮监听类
	 *
	 */
	private class ButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The back button ends the effective-time window before closing. In single-item mode
			// it also calls cleanCarA first.
			if (v.getId() == R.id.pay_back)
			{
				TcnVendIF.getInstance().reqEndEffectiveTime();
				TcnVendIF.getInstance().LoggerDebug(TAG,"onClick,dismiss()");
				if(by!=1){
					m_fragmentSelection.cleanCarA();
				}

				if(m_dialogPay != null)
				{
					m_dialogPay.dismiss();
				}
			}
		}
	}

	/**
	 * Only attaches a listener that dismisses the dialog when anim_pay ends; it does not start the
	 * animation. It has an effect only on the screen size at index 1 of SCREEN_INCH, and only
	 * after initAnim has loaded anim_pay.
	 */
	public void anim(){
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if(null != anim_pay) {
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
	 * Safe to call before init or after deInit, because the button is null-checked.
	 */
	public void setButtonBackEnable(boolean enable)
	{
		if(m_btn_back != null)
		{
			m_btn_back.setEnabled(enable);
		}
	}

	/**
	 * 支付视图控制类
	 *
	 */
	private class VendListener implements TcnVendIF.VendEventListener
	{
		@Override
		public void VendEvent(VendEventInfo vendInfoCB) {

			// Routes controller events by id. Event 34 carries the seconds remaining in m_lParam1,
			// while the QR events carry the result code that setQrCode checks.
			switch(vendInfoCB.m_iEventID)
			{
				case 34: // 倒计时剩余时间(秒)
					// Zero or fewer seconds left closes the dialog instead of showing a countdown.
					if(vendInfoCB.m_lParam1 <= 0)
					{
						if(m_dialogPay != null)
						{
							m_dialogPay.dismiss();
						}
					}
					else
					{
						setPayTime(vendInfoCB.m_lParam1);
					}
					break;
				case 16:
				case 17:
					if(m_dialogPay != null)
					{
						m_dialogPay.dismiss();
					}
					break;
				// 支付方式相关------------------
				case 11:
					setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
					break;
				case 12:
					setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
					break;
				case 220:
					setQrCodeUnion(vendInfoCB.m_lParam1, vendInfoCB.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
					break;
				case 32:
					setQrCode(vendInfoCB.m_lParam1, null);
					break;
				case 108:
					setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
					break;
				case 100:
					setQrCode(-1, null);
					break;
				case 572:
					if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					}else
					{
						setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					}
					break;
				case 570:
					if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
						setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					}else
					{
						setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					}
					break;

				// Result 2 goes to setQrCodeEc, which changes the views only in single-QR mode
				// (ifLoad true). Other results are treated like the other QR replies.
				case 230:
					if(TcnShareUseData.getInstance().isShowSingleQRCode())
					{
						if (2 == vendInfoCB.m_lParam1)
						{
							setQrCodeEc(true,vendInfoCB.m_lParam1,vendInfoCB.m_lParam2);
						}
						else
						{
							setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}
					}
					else
					{
						if (2 == vendInfoCB.m_lParam1)
						{
							setQrCodeEc(false,vendInfoCB.m_lParam1,vendInfoCB.m_lParam2);
						}
						else
						{
							setQrCode(vendInfoCB.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}
					}
					break;
				// Clears the current QR image.
				case 19:
					initData();
					break;

				// Closes the dialog, as events 16 and 17 do.
				case 450:
					if(m_dialogPay != null)
					{
						m_dialogPay.dismiss();
					}
					break;
				default:
					break;
			}
		}
	};


}
