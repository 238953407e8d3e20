/*
 * Drives a singleton payment dialog for a shopping-cart purchase. It inflates one of two layouts,
 * sizes the window for the screen type, and asks the vending controller for a cart QR code. It
 * then updates the dialog from controller events until the dialog is dismissed. Calls must follow
 * the order init, show, then dismissDialog. init binds the views and the animations, and show
 * registers the event listener, sends the QR request and fills in the goods data. dismissDialog
 * unregisters the listener, closes the trade and puts the QR area back into its loading state.
 * Because every caller shares one instance, each field keeps its value from one dialog to the
 * next.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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

/**
 * Holds the view references, the animations and the layout mode that init sets, and that show,
 * dismissDialog and both inner listeners read later.
 */
public class PayWmShoppingCart {
	private static final String TAG = "PayWmShoppingCart";
	/** 实例对象*/
	private static PayWmShoppingCart m_Instance = null; 
	/** 字体大小*/
	private int m_iPageSmallFont = 20;
	/** 空间封装*/
	private SpannableStringBuilder m_stringBuilder = null;
	/** 空间封装*/
	private AbsoluteSizeSpan m_textSizeSpan = null;
	/** 支付返回*/
	private Button m_btn_back = null;
	/** 加载布局*/
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;
	/** 二维码布局*/
	private RelativeLayout m_pay_qrcode_layout_wx = null;
	/** logo布局*/
	private LinearLayout pay_img_logo = null;
	/** 提示*/
	private TextView pay_text_tips = null;
	/** 价格*/
	private TextView m_pay_goods_price = null;
	/** 广告*/
	private TcnImageView pay_advert_image = null;
	/** 二维码*/
	private TcnImageView m_pay_qrcode_wx = null;
	/** 加载*/
	private ImageView m_pay_loading_wx = null;
	/** 支付宝logo*/
	private ImageView alilogo = null;
	/** 微信logo*/
	private ImageView wxlogo = null;
	/** 京东logo*/
	private ImageView jdlogo = null;
	/** 加载*/
	private TextView m_pay_loading_tips_wx = null;
	/** 支付动画*/
	private Animation anim_pay;
	/** 加载动画对象*/
	private RotateAnimation m_AnimLoad;
	/** 加载动画*/
	private Animation m_AnimGoods = null;
	/** 上下文对象*/ 
	private Context m_context = null;
	/** 展示界面*/
	private DialogPayWm m_dialogPay = null;
	/** 监听*/
	private ButtonClick m_BtnClickListener = new ButtonClick();
	/** 事件监听*/
	private VendListener m_vendListener = new VendListener();
	/** 商品栏*/
	private FragmentSelectionShopcarLand m_fragmentSelection;
	/** 布局模式*/
	private int layoutMode;
	/** 数量*/
	private TextView tv_shopping_num_view;
	/** 单价*/
	private TextView tv_shopping_price_view;
	/** 标题*/
	private TextView single_sp_name;
	/** 冷热状态*/
	private TextView single_zt;
	/** 货道号*/
	private TextView single_hdh;
	/** 单价*/
	private TextView tv_shopping_price_view_b;
	/** 总价*/
	private BigDecimal sumPay;
	/** 商品图标*/
	private ImageView single_sp_img;
	/** 商品布局*/
	View contentView;
	/**
	 * 获取单例
	 * @return
	 * */
	public static synchronized PayWmShoppingCart getInstance(){
		// The instance is created lazily under the class lock, so concurrent first calls still get
		// one shared object. Nothing ever resets it, and deInit only clears its fields.
		if(m_Instance == null){
			m_Instance = new PayWmShoppingCart();	
		}
		return m_Instance;
	}

	/**
	 * 初始化各个控件资源句柄
	 * @param m_dialogPay 支付对话框
	 * @param sumPay 总价
	 * @param context 上下文对象
	 * @param carType 布局类型：1为购物车布局，否则为横屏布局
	 * */
	public void init(DialogPayWm m_dialogPay,BigDecimal sumPay,Context context, int carType){
		// The context is kept for string lookups and toasts. layoutMode 1 selects the cart layout
		// and any other value selects the land layout. show, dismissDialog and the back button all
		// branch on this same value.
		m_context = context;
		this.sumPay = sumPay;
		layoutMode = carType;
		if(layoutMode == 1) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "getPayShoppingCartLayout()==" + layoutMode);
			contentView = View.inflate(context, UICommon.getInstance().getPayShoppingCartLayout(), null);
		}else{
			TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLandShoppingCartLayout()==" + layoutMode);
			contentView = View.inflate(context, UICommon.getInstance().getPayLandShoppingCartLayout(), null);
		}
		// The content view must be set before the findViewById calls below, because those lookups
		// search the views inflated here.
		m_dialogPay.setContentView(contentView);
		// A new selection fragment is made on every init. This class only uses it to call
		// cleanCarA when the dialog closes.
		m_fragmentSelection = new FragmentSelectionShopcarLand();
		this.m_dialogPay = m_dialogPay;
		/** 支付商品总价*/
		m_pay_goods_price = (TextView)m_dialogPay.findViewById(R.id.pay_goods_price);
		/** 支付商品总价*/
		m_pay_goods_price.setVisibility(View.GONE);
		/** 加载动画焦点图像*/
		m_pay_loading_wx = (ImageView)m_dialogPay.findViewById(R.id.pay_loading_wx);
		/** 微信动画布局*/
		m_pay_qrcode_load_layout_wx = (RelativeLayout)m_dialogPay.findViewById(R.id.pay_qrcode_load_layout_wx);
		/** 微信二维码布局*/
		m_pay_qrcode_layout_wx = (RelativeLayout)m_dialogPay.findViewById(R.id.pay_qrcode_layout_wx);
		/** 加载二维码*/
		m_pay_qrcode_wx = (TcnImageView)m_dialogPay.findViewById(R.id.pay_qrcode_wx);
		/** 加载二维码*/
		m_pay_loading_tips_wx = (TextView)m_dialogPay.findViewById(R.id.pay_loading_tips_wx);
		/** 广告*/
		pay_advert_image =  (TcnImageView)m_dialogPay.findViewById(R.id.pay_advert_image);
		/** 标题图标*/
		pay_img_logo = (LinearLayout)m_dialogPay.findViewById(R.id.pay_img_logo);
		/** 支付广告提示信息*/
		pay_text_tips = (TextView)m_dialogPay.findViewById(R.id.pay_text_tips);
		// These lookups return null when the inflated layout lacks the id. show writes to the cart
		// views when layoutMode is 1 and to the single-slot views otherwise, so each layout must
		// contain the ids that its branch uses.
		single_hdh = (TextView)m_dialogPay.findViewById(R.id.single_hdh);
		tv_shopping_num_view = (TextView)m_dialogPay.findViewById(R.id.tv_shopping_num_view);
		tv_shopping_price_view = (TextView)m_dialogPay.findViewById(R.id.tv_shopping_price_view);
		tv_shopping_price_view_b = (TextView)m_dialogPay.findViewById(R.id.tv_shopping_price_view_b);
		single_sp_name  = (TextView)m_dialogPay.findViewById(R.id.single_sp_name);
		single_zt = (TextView)m_dialogPay.findViewById(R.id.single_zt);
		single_sp_img = (ImageView)m_dialogPay.findViewById(R.id.single_sp_img);
		/** 阿里支付logo*/
		alilogo = (ImageView)m_dialogPay.findViewById(R.id.alilogo);
		/** 微信支付logo*/
		wxlogo = (ImageView)m_dialogPay.findViewById(R.id.wxlogo);
		/** 京东支付logo*/
		jdlogo = (ImageView)m_dialogPay.findViewById(R.id.jdlogo);

		// Logo visibility is adjusted only when the screen-inch setting equals SCREEN_INCH[1].
		// Each logo is shown when its payment flag is on and hidden with GONE otherwise. Logos
		// missing from the layout are skipped, and any exception is only logged.
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			try{
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
				if(jdlogo != null)
					if(TcnShareUseData.getInstance().isJidongOpen()) {
						jdlogo.setVisibility(View.VISIBLE);
					}else{
						jdlogo.setVisibility(View.GONE);
					}
				if(alilogo != null)
					if(TcnShareUseData.getInstance().isAliPayOpen()){
						alilogo.setVisibility(View.VISIBLE);
					}else{
						alilogo.setVisibility(View.GONE);
					}
				if(wxlogo != null)
					if (TcnShareUseData.getInstance().isWeixinOpen()){
						wxlogo.setVisibility(View.VISIBLE);
					}else{
						wxlogo.setVisibility(View.GONE);
					}
			}catch(Exception e){
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
			}
		}
		// The back button must exist in both layouts, because its listener is attached without a
		// null check.
		m_btn_back = (Button)m_dialogPay.findViewById(R.id.pay_back);
		m_btn_back.setOnClickListener(m_BtnClickListener);
		
		/** 设置支付界面显示*/
		UICommon.getInstance().setPayShow(true);
		/** 初始化动画*/
		initAnim(context);

		/** 弹出支付界面*/
		Window vendWindow = m_dialogPay.getWindow();
		// The fade-in resource is applied to the window so that the dialog animates in when it is
		// shown.
		vendWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		
		// The dialog is anchored on the opposite edge from the advert. If the advert is at the
		// bottom, the dialog sits at the top.
		if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()){
			vendWindow.setGravity(Gravity.TOP);
		}else{
			vendWindow.setGravity(Gravity.BOTTOM);
		}
		
		// Width defaults to full screen. Each screen-type branch below sets a height in pixels and
		// may also set a y offset and a smaller font size. Types that have no branch, and type 6
		// when not in full screen, keep the window's existing height.
		LayoutParams lp = vendWindow.getAttributes();
		lp.width  = LayoutParams.MATCH_PARENT;
		TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
		
		/** 按屏幕类型设置窗口尺寸与位置*/
		if(5 == TcnVendIF.getInstance().getScreenType()){
			
			lp.height = 1397;
			
		}else if(6 == TcnVendIF.getInstance().getScreenType()){
			
			if(TcnShareUseData.getInstance().isFullScreen()){
				lp.height = LayoutParams.MATCH_PARENT;
			}
			
		}else if(1 == TcnVendIF.getInstance().getScreenType()){

			if(TcnShareUseData.getInstance().isFullScreen()){
				lp.height = 1290;
			}else{
				lp.height = 858;
			}

			lp.y = 35;
			// m_iPageSmallFont is read only when getSpanPayTimeString first builds its size span.
			// A value changed after that first call has no effect on the span.
			m_iPageSmallFont = 16;
			
		}else if(2 == TcnVendIF.getInstance().getScreenType()){

			lp.height = 698;
			lp.y = 35;
			
		}else if(3 == TcnVendIF.getInstance().getScreenType()){
			
			if(TcnShareUseData.getInstance().isFullScreen()){
				lp.height = 998;
			}else{
				lp.height = 998;
			}
			TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
			m_iPageSmallFont = 16;
			
		}else if(4 == TcnVendIF.getInstance().getScreenType()){
			
			
			lp.height = 698;
			lp.y = 35;
			
		}else if(11 == TcnVendIF.getInstance().getScreenType()){
		
			lp.height = 490;
			
		}else if(9 == TcnVendIF.getInstance().getScreenType()){
			
			lp.height = 780;
			
		}else if(7 == TcnVendIF.getInstance().getScreenType()){
			
			lp.height = 628;
			
		}else if(8 == TcnVendIF.getInstance().getScreenType()){
			// This branch and the next one fix both width and x offset, and they force BOTTOM
			// gravity. That replaces the advert-based gravity chosen above.
			lp.width = 604;
			lp.x = 420;
			lp.height = 560;

			vendWindow.setGravity(Gravity.BOTTOM);
		}else if(10 == TcnVendIF.getInstance().getScreenType()){
			lp.width = 750;
			lp.x = 430;
			lp.height = 750;
			vendWindow.setGravity(Gravity.BOTTOM);
		}else if(13 == TcnVendIF.getInstance().getScreenType()){
			lp.height = 952;
			lp.y = 49;
		}else if(14 == TcnVendIF.getInstance().getScreenType()){
			if(TcnShareUseData.getInstance().isFullScreen()){
				lp.height = 1600;
			}else{
				lp.height = 1010;
			}
			lp.y = 40;
		}else if(15 == TcnVendIF.getInstance().getScreenType()){
			lp.height = 660;
			lp.y = 30;
		}else if(16 == TcnVendIF.getInstance().getScreenType()){
			if(TcnShareUseData.getInstance().isFullScreen()){
				lp.height = 1220;
			}else{
				lp.height = 815;
			}
			lp.y = 30;
			m_iPageSmallFont = 14;
		}else if(17 == TcnVendIF.getInstance().getScreenType()){
			lp.height = 950;
			lp.y = 45;
		}

		// A dim amount of 0 leaves the screen behind the dialog undimmed. The edited attributes
		// take effect only once they are passed back through setAttributes.
		lp.dimAmount=0f;
		vendWindow.setAttributes(lp);

	}
	
	/**
	 * 设置总价
	 * @param sumPay 总价
	 * */
	public void setSumPay(BigDecimal sumPay){
		// This replaces the total that init stored. No view in this class is refreshed by it.
		this.sumPay = sumPay;
	}
	
	/**
	 * 对话框显示
	 * */
	public void show(){
		// Call this only after init, because initShow and the text updates below use the views
		// that init bound.
		TcnVendIF.getInstance().LoggerDebug(TAG, "show()=="+layoutMode);
		/** 注册本实例监听*/
		TcnVendIF.getInstance().registerListener(m_vendListener);
		
		TcnVendIF.getInstance().LoggerDebug(TAG, "pay,货道："+CommualCarData.getInstall().getListShopSlotNosList());
		// The cart's slot-number list is sent as the QR request. The reply arrives later as one of
		// the QR events handled in VendListener.
		TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());
		// initShow clears any previous QR image and starts the spinner before the new code
		// arrives.
		initShow();
		if(layoutMode == 1){  /** 布局数据显示*/
			tv_shopping_num_view.setText(String.valueOf(CommualCarData.getInstall().getNum()));
			tv_shopping_price_view.setText("￥"+CommualCarData.getInstall().getListShipPrice());
		}else{   /** 单货道数据显示*/
			single_sp_name.setText(String.valueOf(CommualCarData.getInstall().getName()));
			single_zt.setText(String.valueOf(CommualCarData.getInstall().getHeatColdStatus()));
			single_hdh.setText("货道号："+CommualCarData.getInstall().getListShopSlotNosList());
			tv_shopping_price_view_b.setText("￥"+CommualCarData.getInstall().getListShipPrice());
			TcnVendIF.getInstance().displayImage(String.valueOf(CommualCarData.getInstall().getImg_url()), single_sp_img,
					R.mipmap.empty);
		}

		/** 设置支付要隐藏界面*/
		UICommon.getInstance().setPayShow(true);
		/** 失败需要退款*/
		UICommon.getInstance().setCanRefund(true);
	}
	
	/**
	 * 对话框关闭
	 * */
	public void dismissDialog(){
		// Once the listener is unregistered, late controller events can no longer change these
		// views. initDismiss then closes the trade and restores the loading state for the next
		// show.
		TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
		if(layoutMode != 1) {
			m_fragmentSelection.cleanCarA();
		}else{
			m_fragmentSelection.cleanCarA();
		}
		/** 重置支付*/
		UICommon.getInstance().setPayShow(false);
		/** 注销本实例监听*/
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		initDismiss();
	}

	/**
	 * 反注册时要调用
	 * */
	public void deInit(){
		
		// Releases the listener, the animations and the bitmaps held by this shared instance. init
		// must run again before the next show or dismissDialog, because those methods use the
		// views that are nulled here.
		if(m_btn_back != null){
			m_btn_back.setOnClickListener(null);
			m_btn_back = null;
		}
		
		// Both animations are cancelled while their references still exist, and only then are the
		// references dropped.
		stopAnimLoad();
		stopAnimGoods();
		if(anim_pay != null){
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}
		
		m_pay_qrcode_load_layout_wx = null;
		m_pay_qrcode_layout_wx = null;
		m_pay_goods_price = null;
		if(m_pay_qrcode_wx != null){
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}
		if(pay_advert_image != null){
			pay_advert_image.setImageBitmap(null);
			pay_advert_image = null;
		}
		m_pay_loading_tips_wx = null;
		
		m_AnimLoad = null;
		m_AnimGoods = null;
	}
	
	/**
	 * 初始化动画
	 * @param context 相关上下文对象
	 * */
	private void initAnim(Context context){
		/** 微信加载动画*/
		m_AnimLoad = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
		// 设置播放时长
		m_AnimLoad.setDuration(1500);
		// 设置重播次数
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		// 动画的执行顺序 
		m_AnimLoad.setRepeatMode(1);
		// 从首帧开始
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		// 匀速
		LinearInterpolator lin = new LinearInterpolator();
		m_AnimLoad.setInterpolator(lin);
		
		/** 商品动画*/
		if(5 == TcnVendIF.getInstance().getScreenType()){
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		}else{
			
			if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())){
				m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
				/** 支付界面动画设置*/
				anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
			}else{
				if(anim_pay != null){
					m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
				}else{
					m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
					/** 支付界面动画设置*/
					anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
				}
			}
		}
	}

	/**
	 * Resets the QR area for a new payment. The QR layout starts hidden. The display type and the
	 * payment flags decide which of the loading layout and the logos remain visible.
	 */
	private void initShow(){
		/** 微信*/
		m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		boolean showType= TcnShareUseData.getInstance().isShowSingleQRCode();
		String typeTemp = TcnShareUseData.getInstance().getQrCodeShowType();

		// A type equal to QRCODE_SHOW_TYPE[4] hides both the loading layout and the QR layout.
		if(TcnConstant.QRCODE_SHOW_TYPE[4].equals(typeTemp))  //不显示
		{			
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		}
		else if( TcnConstant.QRCODE_SHOW_TYPE[10].equals(typeTemp))  //只显示银联logo
		{
			// INVISIBLE keeps the space of the two hidden logos, so the layout does not shift. The
			// wxlogo view is reused to display the app_logo_unionpay image.
			if(null != alilogo){alilogo.setVisibility(View.INVISIBLE);}
			if(null != wxlogo){
				wxlogo.setBackground(null);
				wxlogo.setImageResource(R.mipmap.app_logo_unionpay);
				wxlogo.setVisibility(View.VISIBLE);
			}
			if(null != jdlogo){jdlogo.setVisibility(View.INVISIBLE);}
		}
		else
		{
			if(showType) {
				String paySystem = TcnShareUseData.getInstance().getPaySystemType();
				// In single-QR mode with PAY_SYSTEM_TYPE[0] and the AliPay flag on, the loading
				// layout is hidden. startAnimLoad applies the same condition and skips the spinner
				// in this case.
				if (paySystem.equals(TcnConstant.PAY_SYSTEM_TYPE[0])){
					if (TcnShareUseData.getInstance().isAliPayOpen()){
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
						m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					}else if (TcnShareUseData.getInstance().isWeixinOpen()){

					}
				}
			}else {
				if(TcnShareUseData.getInstance().isUnionQRCodeOpen()){

				}

				// The loading layout is hidden only when all four payment flags are off.
				if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen() &&
						!TcnShareUseData.getInstance().isJidongOpen() && !TcnShareUseData.getInstance().isUnionQRCodeOpen())
				{
					if(null != m_pay_qrcode_load_layout_wx)
					{
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					}
				}
			}
		}

		// When the controller reports no QR code, the logo strip is replaced by the configured pay
		// tip text.
		if(TcnVendIF.getInstance().isNotHasQrCode()){
			if(pay_img_logo != null) pay_img_logo.setVisibility(View.GONE);
			if(pay_text_tips != null) pay_text_tips.setVisibility(View.VISIBLE);
			if(pay_text_tips != null) pay_text_tips.setText(TcnShareUseData.getInstance().getPayTips());
		}
		
		initData();
		startAnimLoad();
	}
	
	/**
	 * The trade is closed after the spinner stops. The QR area is then returned to its loading
	 * state under the same conditions in which startAnimLoad would spin, so the next show begins
	 * with the spinner and no stale code.
	 */
	private void initDismiss(){
		
		initDataEmpty();
		stopAnimLoad();
		closeTrade();

		boolean showType= TcnShareUseData.getInstance().isShowSingleQRCode();
		if(showType) {
			String paySystem = TcnShareUseData.getInstance().getPaySystemType();
			if (paySystem.equals(TcnConstant.PAY_SYSTEM_TYPE[0])){
				if (!TcnShareUseData.getInstance().isAliPayOpen()){
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_qrcode_wx.setImageBitmap(null);
				}
			}else {
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
		}else {
			if (TcnShareUseData.getInstance().isWeixinOpen()){
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_qrcode_wx.setImageBitmap(null);
			}
			TcnShareUseData.getInstance().isAliPayOpen();
		}

		// This restores the loading image that the error paths in setQrCode and setQrCodeEc
		// replace with juy.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);

		TcnVendIF.getInstance().LoggerDebug(TAG, "initDismiss()，dismissDialog()");
	}
	
	/**
	 * 支付没数据时的显示
	 * */
	private void initDataEmpty(){
		// Resets the price text to the default price string from resources.
		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
		setGoodsImage();
	}
	
	/**
	 * 支付时的数据显示
	 * */
	private void initData(){
		// Clears the previous code so that a new payment never shows the last customer's QR image
		// while waiting.
		if(m_pay_qrcode_wx != null){
			m_pay_qrcode_wx.setImageBitmap(null);
		}
		setGoodsImage();
		
		if (TcnShareUseData.getInstance().isShowSingleQRCode())
		{

		}else{
			if (TcnShareUseData.getInstance().isWeixinOpen()){
			}else if (TcnShareUseData.getInstance().isAliPayOpen()){
			}
		}
	}
	
	/**
	 * 设置支付广告图片
	 * */
	public void setBitmapPay(){
		// Does nothing until init has bound the advert view. When isHasPayAdvert returns true, the
		// view becomes visible and receives the bitmap, but only if that bitmap is non-null.
		// Otherwise the image stays as it was.
		if(pay_advert_image != null){
			/** 图片广告本地是否有资源*/
			boolean isEmpty = TcnVendIF.getInstance().isHasPayAdvert();
			if(isEmpty){
				pay_advert_image.setVisibility(View.VISIBLE);
			}else{
				pay_advert_image.setVisibility(View.INVISIBLE);
			}
			if(isEmpty){
				Bitmap bmp = TcnVendIF.getInstance().getPayBitmap();
				if(bmp != null){
					pay_advert_image.setImageBitmap(bmp);
				}
			}
		}
	}
	
	/**
	 * 设置商品图片 
	 * */
	private void setGoodsImage(){
		// Returns at once when no coil is selected.
		Coil_info info = TcnVendIF.getInstance().getSelectCoilInfo();
		if(info == null){
			return;
		}
		String goodsPic = info.getImg_url();
		if(goodsPic != null && "".equals(goodsPic)){
		}
	}
	
	/**
	 * 停止动画
	 * */
	private void stopAnimGoods(){
		if(m_AnimGoods != null){
			m_AnimGoods.cancel();
		}
	}
	
	/**
	 * 开始动画
	 * */
	private void startAnimLoad(){
		// The spinner runs only when isHasQRCodePay reports a QR payment. In single-QR mode with
		// PAY_SYSTEM_TYPE[0], it also requires the AliPay flag to be off, matching the layout that
		// initShow hides.
		if (TcnShareUseData.getInstance().isShowSingleQRCode())
		{
			if (TcnVendIF.getInstance().isHasQRCodePay()){	
				String paySystem=  TcnShareUseData.getInstance().getPaySystemType();
				if (paySystem.equals(TcnConstant.PAY_SYSTEM_TYPE[0])){
					if (!TcnShareUseData.getInstance().isAliPayOpen()){
						if(null != m_pay_loading_wx){
							m_pay_loading_wx.startAnimation(m_AnimLoad);
						}
					}
				}else {
					if(null != m_pay_loading_wx){
						m_pay_loading_wx.startAnimation(m_AnimLoad);
					}
				}
			}
		}else{
			if (TcnVendIF.getInstance().isHasQRCodePay()){	
				if(null != m_pay_loading_wx){
					m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			}
		}
	}
	
	/**
	 * 停止动画
	 * */
	private void stopAnimLoad(){
		// Both steps are needed: cancel stops the animation object, and clearAnimation detaches it
		// from the view.
		if(m_AnimLoad != null){
			m_AnimLoad.cancel();
		}
		if(m_pay_loading_wx != null){
			m_pay_loading_wx.clearAnimation();
		}
	}
	
	/**
	 * 联名卡
	 * @param nQrCodeState 二维码生成状态
	 * @param strContent 失败时的提示信息
	 * @param unionBitmap 二维码生成位图
	 * */
	private void setQrCodeUnion(int nQrCodeState,String strContent,Bitmap unionBitmap){
		// A state of -1 first shows the supplied text as a toast. setQrCode then shows the failure
		// view, because only a state of 1 counts as success.
		if(-1 == nQrCodeState){
			TcnUtilityUI.getToast(m_context, strContent);
		}
		setQrCode(nQrCodeState, unionBitmap);
	}
	
	/**
	 * 联名卡，电商平台
	 * @param nQrCodeState 二维码生成状态
	 * @param strContent 失败时的提示信息
	 * @param unionBitmap 二维码生成位图
	 * */
	private void setQrCodeUnionApp(int nQrCodeState,String strContent,Bitmap unionBitmap){
		// Works the same way as setQrCodeUnion: a state of -1 raises a toast, then the state and
		// bitmap are passed to setQrCode.
		if(-1 == nQrCodeState){
			TcnUtilityUI.getToast(m_context, strContent);
		}
		setQrCode(nQrCodeState, unionBitmap);
	}
	
	/**
	 * 电商二维码
	 * @param isSingle 是否单二维码显示
	 * @param nQrCodeType 二维码支付方式
	 * @param coilNo 货道号
	 * */
	private void setQrCodeEc(boolean isSingle,int nQrCodeType,int coilNo){
		// In single mode, type 2 reveals the QR layout without setting an image in this method. If
		// getCoilInfo finds no coil for coilNo, the failure view is shown instead. Any other type
		// goes straight to the failure view. In dual mode the visible views are not changed.
		if(isSingle){ /** 单二维码*/
			if(m_pay_loading_wx != null) m_pay_loading_wx.clearAnimation();
			
			if(2 == nQrCodeType){
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.GONE);

				Coil_info CoilInfo = TcnVendIF.getInstance().getCoilInfo(coilNo);
				if(CoilInfo == null){
					m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					m_pay_loading_wx.setVisibility(View.VISIBLE);
					m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
					m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
				}
			}else{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
				m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
			}
		}else{ /** 双二维码*/
			if(2 == nQrCodeType){
				TcnVendIF.getInstance().getCoilInfo(coilNo);
			}
		}
	}
	
	/**
	 * 二维码设置
	 * @param nQrCodeState 二维码状态：1为正常，其它为异常
	 * @param unionBitmap 二维码位图
	 * */
	private void setQrCode(int nQrCodeState,Bitmap unionBitmap){
		// Stops the spinner first so that it never turns over the final image.
		Log.d("PayShoppingCart", "setQrCode");
		if(m_pay_loading_wx != null) m_pay_loading_wx.clearAnimation();
		
		// State 1 reveals the QR layout. The bitmap is applied only when it is non-null and not
		// recycled, so a null bitmap, as sent by events 32 and 100, leaves the image that initData
		// cleared. Any other state shows the juy image and the load-failure text.
		if( 1 == nQrCodeState ){  /** 微信正常画面*/
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);

			if(unionBitmap != null  && !unionBitmap.isRecycled()){
				m_pay_qrcode_wx.setImageBitmap(unionBitmap);
			}
		}else{ /** 微信异常画面*/
			
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
			m_pay_loading_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
			m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
		}
	}
	
	/**
	 * 设置支付时间
	 * */
	private void setPayTime(int nTime){
		// Returns when init has not yet stored a context. This method also needs m_btn_back, which
		// stays non-null only until deInit.
		if(m_context == null){
			return;
		}
		// For example, with 30 seconds left, SCREEN_INCH[1] screens show the back label followed
		// by "(30s)". Other screens show the back label, a space, then "30".
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			m_btn_back.setText(m_context.getString(R.string.ui_base_back)+"("+nTime+"s)");
		}
		else
		{
			if (5 == TcnVendIF.getInstance().getScreenType())
			{
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + nTime);
			} else {
				m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + nTime);
			}
		}
	}
	
	/**
	 * 设置支付时间，及提示
	 * @param nTime 支付时间
	 * */
	private SpannableStringBuilder getSpanPayTimeString(int nTime){
		// The builder and the span are created once and reused. Clearing them on each call keeps
		// the text and spans from piling up.
		if(m_stringBuilder == null){
			m_stringBuilder = new SpannableStringBuilder();
		}

		if( m_textSizeSpan == null ){
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont); 
		}
		
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();
		
		String strStart = m_context.getString(R.string.app_ui_pay_time_start_tip);
		m_stringBuilder.append(strStart);
		m_stringBuilder.append(" ");
		m_stringBuilder.append(String.valueOf(nTime));
		m_stringBuilder.append(" ");
		String strEnd = m_context.getString(R.string.app_ui_pay_time_end_tip);
		m_stringBuilder.append(strEnd);
		// The span covers only the not-back tip. For example, if the start tip, " 30 " and the end
		// tip together give 12 characters, the small font applies from index 12 to the end.
		int nStart = m_stringBuilder.length();
		String strTip = m_context.getString(R.string.app_ui_pay_not_back_tip);
		m_stringBuilder.append(strTip);
	    int nEnd = m_stringBuilder.length();  
	    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the tip from taking the
	    // small font.
	    m_stringBuilder.setSpan(m_textSizeSpan, nStart, nEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return m_stringBuilder;
	}
	
	/**
	 * 关闭交易
	 * */
	private void closeTrade(){
		// Passes the refund flag that show set to true, so closing the trade follows the refund
		// setting.
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}
	
	/**
	 * 动画结束时关闭支付界面
	 * */
	public void anim(){
		// Attaches a listener that dismisses the dialog when anim_pay ends. It applies only on
		// SCREEN_INCH[1] screens once anim_pay is loaded, and it does not start the animation
		// itself.
		if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			if(anim_pay != null){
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
	 * 支付界面，设置是否可以返回
	 * @param isEnable 为true可以返回，为false不能返回
	 * */
	public void setButtonBackEnable(boolean isEnable){
		// The null check covers calls made before init or after deInit.
		if(m_btn_back != null){
			m_btn_back.setEnabled(isEnable);
		}
	}
	
	/**
	 * 控件监听
	 */ 
	private class ButtonClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The back button ends the effective-time period and clears the cart only in the land
			// layout, then dismisses the dialog.
			int nId = v.getId();
			
			if(nId == R.id.pay_back){
				TcnVendIF.getInstance().reqEndEffectiveTime();
				TcnVendIF.getInstance().LoggerDebug(TAG, "onClick,dismiss()");

				if(layoutMode != 1){
					m_fragmentSelection.cleanCarA();
				}
				if(m_dialogPay != null) {
					m_dialogPay.dismiss();
				}
			}
		}
	}
	
	/**
	 * 事件监听
	 */ 
	private class VendListener implements TcnVendIF.VendEventListener{

		@Override
		public void VendEvent(VendEventInfo vendEventInfo) {

			// Most QR cases pass m_lParam1 as the state to setQrCode, together with the matching
			// bitmap from the controller. A state of 1 shows the code, and any other value shows
			// the failure view.
			switch (vendEventInfo.m_iEventID) {
			/** 微信二维码*/
			case 11:
				setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
				break;
			/** 支付宝二维码*/
			case 12:
				setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
				break;
			/** 关闭支付界面*/
			case 16:
			case 17:
				if(m_dialogPay != null) {
					m_dialogPay.dismiss();
				}
				break;
			/** 刷新数据显示*/
			case 19:
				initData();
				break;
			/** 二维码状态*/
			case 32:
				setQrCode(vendEventInfo.m_lParam1, null);
				break;
			/** 支付倒计时，结束时关闭界面*/
			case 34:
				// A countdown value of 0 or below closes the dialog. Otherwise the value is
				// written into the back button. For example, 5 gives the back label followed by "
				// 5" on most screens.
				if (vendEventInfo.m_lParam1 <= 0) {
					if(m_dialogPay != null) {
						m_dialogPay.dismiss();
					}
				} else {
					setPayTime(vendEventInfo.m_lParam1);
				}
				break;
			/** 无二维码*/
			case 100:
				// Forces the failure view, because -1 is never the success state.
				setQrCode(-1, null);
				break;
			/** 二合一二维码*/
			case 108:
				setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
				break;
			/** 联名卡二维码*/
			case 220:
				// m_lParam4 carries the text that setQrCodeUnion shows as a toast when the state
				// is -1.
				setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4 ,TcnVendIF.getInstance().getUnionQRCodeBitmap());
				break;
			/** 电商二维码*/
			case 230:
				// A value of 2 in m_lParam1 routes to setQrCodeEc, with m_lParam2 as the coil
				// number. Other values show the e-commerce QR bitmap. The single-QR setting only
				// chooses the isSingle argument.
				if (TcnShareUseData.getInstance().isShowSingleQRCode())
				{
					if (2 == vendEventInfo.m_lParam1)
					{
						setQrCodeEc(true,vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
					} else {
						setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getECommerceQRCode());
					}
				}else{
					if (2 == vendEventInfo.m_lParam1)
					{
						setQrCodeEc(false,vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
					} else {
						setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getECommerceQRCode());
					}
				}

				break;
			/** 关闭支付界面*/
			case 450:
				if(m_dialogPay != null) {
					m_dialogPay.dismiss();
				}
				break;
			/** 工行二维码*/
			case 570:
				if (TcnShareUseData.getInstance().isShowSingleQRCode())
				{
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				} else {
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
				}
				break;
			/** 银联二维码*/
			case 572:
				if (TcnShareUseData.getInstance().isShowSingleQRCode())
				{
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				} else {
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
				}
				break;
			default:
				break;
			}
		}
	}

}
