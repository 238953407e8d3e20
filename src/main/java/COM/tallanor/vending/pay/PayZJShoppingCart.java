/*
 * Drives a shopping-cart payment dialog: it binds the dialog's views, sizes its window for the
 * current screen type, requests a cart QR code and shows the result or a countdown on the back
 * button. The order of calls is getInstance, then init with the dialog, total and context, then
 * show. Payment events from TcnVendIF reach VendListener only between show and dismissDialog,
 * because show registers it and dismissDialog unregisters it. The UICommon pay-show flag is set in
 * show and checked by dismissDialog. deInit drops every view reference, so init has to run again
 * before the next show.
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
import com.tallanor.vending.shopcar.ZJShoppingCarData;

import java.math.BigDecimal;

/**
 * Single shared instance that holds the views of one dialog at a time. show, the listener and the
 * reset helpers dereference views bound in init without null checks, so calling them before init
 * or after deInit throws.
 */
public class PayZJShoppingCart    //单例类
{
	private static final String TAG = "PayZJShoppingCart";
	/**
	 * Created once per instance, so the object registered in show is the same one unregistered in
	 * dismissDialog.
	 */
	private VendListener m_vendListener = new VendListener();
	
	private static PayZJShoppingCart m_Instance = null;
	private Context m_context=null;
	private DialogPayZJShoppingCart m_dialogPay = null;
	private BigDecimal sumPay;
	private TextView tv_shopping_num_view;
	private TextView tv_shopping_price_view;
	
	/**
	 * Text size for the span built in getSpanPayTimeString. init lowers it to 16 for screen types
	 * 1 and 3 and to 14 for type 16. The span is cached once created, so the value in force at the
	 * first call is the one that sticks.
	 */
	private int m_iPageSmallFont = 20;

	/**
	 * Reused across calls to avoid allocating a builder and span on every countdown tick.
	 */
	private SpannableStringBuilder m_stringBuilder = null;
	private AbsoluteSizeSpan m_textSizeSpan = null;

	private ButtonClick m_BtnClickListener = new ButtonClick();

	private Button m_btn_back = null;
	private RelativeLayout m_pay_qrcode_load_layout_wx = null;
	private RelativeLayout m_pay_qrcode_layout_wx = null;
	private LinearLayout pay_img_logo = null;
	private TextView pay_text_tips = null;
	private TextView m_pay_goods_price = null;
	private TcnImageView pay_advert_image = null;
	private TcnImageView m_pay_qrcode_wx = null;
	
	private ImageView m_pay_loading_wx = null;
	private ImageView alilogo = null;
	private ImageView wxlogo = null;
	private ImageView jdlogo = null;
	private TextView m_pay_loading_tips_wx = null;
	private Animation m_AnimGoods = null;
	private Animation anim_pay;
	private RotateAnimation m_AnimLoad;


	/**
	 * Synchronized so two threads calling first at the same moment cannot create two instances.
	 */
	public  static synchronized  PayZJShoppingCart getInstance()
	{
		if (m_Instance == null) 
		{
			m_Instance = new PayZJShoppingCart();
		}
		return m_Instance;
	}
	
	/**
	 * setContentView must come before the findViewById calls, because they resolve against the
	 * inflated layout. A view id missing from that layout leaves its field null; most later uses
	 * of those fields are not guarded.
	 */
	public void init(DialogPayZJShoppingCart DialogPay,BigDecimal SumPay,Context context) 
	{
		m_context = context;
		sumPay = SumPay;
		
		View view = View.inflate(context, UICommon.getInstance().getPayShoppingCartLayout(), null);
		DialogPay.setContentView(view);
		
		m_dialogPay = DialogPay;
		
		m_pay_goods_price = (TextView) DialogPay.findViewById(R.id.pay_goods_price);
		m_pay_loading_wx = (ImageView) DialogPay.findViewById(R.id.pay_loading_wx);
		m_pay_qrcode_load_layout_wx = (RelativeLayout) DialogPay.findViewById(R.id.pay_qrcode_load_layout_wx);
		m_pay_qrcode_layout_wx = (RelativeLayout) DialogPay.findViewById(R.id.pay_qrcode_layout_wx);
		m_pay_qrcode_wx = (TcnImageView) DialogPay.findViewById(R.id.pay_qrcode_wx);
		m_pay_loading_tips_wx = (TextView) DialogPay.findViewById(R.id.pay_loading_tips_wx);
		
		pay_advert_image = (TcnImageView) DialogPay.findViewById(R.id.pay_advert_image);
		pay_img_logo = (LinearLayout) DialogPay.findViewById(R.id.pay_img_logo);
		pay_text_tips = (TextView) DialogPay.findViewById(R.id.pay_text_tips);

		tv_shopping_num_view = (TextView)DialogPay.findViewById(R.id.tv_shopping_num_view);
		tv_shopping_price_view = (TextView)DialogPay.findViewById(R.id.tv_shopping_price_view);

		alilogo = (ImageView) DialogPay.findViewById(R.id.alilogo);
		wxlogo = (ImageView) DialogPay.findViewById(R.id.wxlogo);
		jdlogo = (ImageView) DialogPay.findViewById(R.id.jdlogo);

		
		// Logos are shown or hidden only when the configured screen inch equals the second
		// SCREEN_INCH entry. Any exception here is logged and swallowed so the rest of init still
		// runs.
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			try
			{
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
				
				
				if ( alilogo != null )
				{
					if ( TcnShareUseData.getInstance().isAliPayOpen() )
					{
						alilogo.setVisibility(View.VISIBLE);
					}
					else
					{
						alilogo.setVisibility(View.GONE);
					}
				}
				
				if ( wxlogo != null )
				{
					if ( TcnShareUseData.getInstance().isWeixinOpen() )
					{
						wxlogo.setVisibility(View.VISIBLE);
					}
					else
					{
						wxlogo.setVisibility(View.GONE);
					}
				}
				
				if ( jdlogo != null )
				{
					if ( TcnShareUseData.getInstance().isJidongOpen() )
					{
						jdlogo.setVisibility(View.VISIBLE);
					}
					else
					{
						jdlogo.setVisibility(View.GONE);
					}
				}
			}
			catch(Exception e)
			{
				TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
			}
		}
		
		m_btn_back = (Button) DialogPay.findViewById(R.id.pay_back);
		
		// The layout must contain pay_back, otherwise this call throws on a null button.
		m_btn_back.setOnClickListener(m_BtnClickListener);
		
		// Must run before show, since startAnimLoad hands m_AnimLoad to the loading view.
		initAnim(context);
		
		Window localWindow = DialogPay.getWindow();
		localWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		
		if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()==true)
		{
			localWindow.setGravity(Gravity.TOP);
		}
		else
		{
			localWindow.setGravity(Gravity.BOTTOM);
		}
		
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		// -1 is MATCH_PARENT, so the dialog spans the screen width unless a screen type below
		// overrides it.
		localLayoutParams.width = -1;     		  // 宽度
		
		TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
		
		// Each screen type sets a pixel height and sometimes a y offset and smaller font. A type
		// not listed keeps the height from the window's current attributes. Example: type 1 with
		// full screen on gives height 1290, y 35 and font 16; without full screen the height is
		// 858.
		if(5 == TcnVendIF.getInstance().getScreenType())
		{
			localLayoutParams.height = 1397;
		}		
		else if(6 == TcnVendIF.getInstance().getScreenType())
		{
			localLayoutParams.height = 980;
			localLayoutParams.y = 50;//窗体的偏移高度
		}
		
		else if(1 == TcnVendIF.getInstance().getScreenType())
		{
			if(TcnShareUseData.getInstance().isFullScreen())
			{
				localLayoutParams.height = 1290;
			}
			else
			{
				localLayoutParams.height = 858;
			}
			
			localLayoutParams.y = 35;//窗体的偏移高度
			m_iPageSmallFont = 16;
		}
		
		else if(2 == TcnVendIF.getInstance().getScreenType())
		{
			localLayoutParams.height = 698;
			localLayoutParams.y = 35;//窗体的偏移高度
		}
		
		else if(3 == TcnVendIF.getInstance().getScreenType())//768*1366
		{
			if(TcnShareUseData.getInstance().isFullScreen())
			{
				localLayoutParams.height = 998;
			}
			else
			{
				localLayoutParams.height = 998;
			}
			
			TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
			
			m_iPageSmallFont = 16;
		}
		
		else if(4 == TcnVendIF.getInstance().getScreenType())
		{
			localLayoutParams.height = 698;
			localLayoutParams.y = 35;//窗体的偏移高度
		}
		
		else if ( 11 == TcnVendIF.getInstance().getScreenType() )
		{
			localLayoutParams.height = 490;//窗体的高度
		}
		
		else if ( 9 == TcnVendIF.getInstance().getScreenType() )
		{
			localLayoutParams.height = 780;
		}
		
		else if ( 7 == TcnVendIF.getInstance().getScreenType() )
		{
			localLayoutParams.height = 628;
		}
		
		else if ( 8 == TcnVendIF.getInstance().getScreenType() )
		{
			// Types 8 and 10 fix width and x as well, and force bottom gravity, overriding the
			// advert-based gravity chosen above.
			localLayoutParams.width = 604;
			localLayoutParams.x = 420;
			localLayoutParams.height = 560;
			
			localWindow.setGravity(Gravity.BOTTOM);
		}

		else if ( 10 == TcnVendIF.getInstance().getScreenType() )
		{
			localLayoutParams.width = 750;
			localLayoutParams.x = 430;
			localLayoutParams.height = 750;
			
			localWindow.setGravity(Gravity.BOTTOM);
		}
		
		else if ( 13 == TcnVendIF.getInstance().getScreenType() )
		{
			localLayoutParams.height = 952;
			localLayoutParams.y = 49;//窗体的偏移高度
		}
		
		else if ( 14 == TcnVendIF.getInstance().getScreenType() )
		{
			if ( TcnShareUseData.getInstance().isFullScreen() )
			{
				localLayoutParams.height = 1600;
			}
			else
			{
				localLayoutParams.height = 1010;
			}
			
			localLayoutParams.y = 40;//窗体的偏移高度
		}
		
		else if ( 15 == TcnVendIF.getInstance().getScreenType() )
		{
			localLayoutParams.height = 660;
			localLayoutParams.y = 30;//窗体的偏移高度
		}
		else if ( 16 == TcnVendIF.getInstance().getScreenType() )
		{
			if ( TcnShareUseData.getInstance().isFullScreen() )
			{
				localLayoutParams.height = 1220;
			}
			else
			{
				localLayoutParams.height = 815;
			}
			
			localLayoutParams.y = 30;//窗体的偏移高度
			m_iPageSmallFont = 14;
		}
		
		// 0 leaves the content behind the dialog undimmed.
		localLayoutParams.dimAmount = 0.0f;  // 黑暗度
		
		// Changes to the params object take effect only once they are written back to the window
		// here.
		localWindow.setAttributes(localLayoutParams);
		
		// Runs last so pay_advert_image is already bound.
		setBitmapPay();
	}
	
	/**
	 * Registers the listener before requesting the QR code, so a reply event dispatched for the
	 * request finds the listener in place.
	 */
	public void show()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG,"show()");
		
		TcnVendIF.getInstance().registerListener(m_vendListener);

			Log.d("PayShoppingCart","show,noslist="+ ZJShoppingCarData.getInstall().getDataListShop());
			TcnVendIF.getInstance().LoggerDebug(TAG,"pay,货道："+ ZJShoppingCarData.getInstall().getDataListShop());
			TcnVendIF.getInstance().reqShopCarQrcode(ZJShoppingCarData.getInstall().getDataListShop());
			// Resets layout visibility, clears any old QR image and starts the spinner before the
			// cart count and total are filled in.
			initShow();
			tv_shopping_num_view.setText(String.valueOf(ZJShoppingCarData.getInstall().getNum()));
			tv_shopping_price_view.setText("￥"+ ZJShoppingCarData.getInstall().getBigDecimal());
		
		// The pay-show flag gates dismissDialog, and the refund flag is what closeTrade passes on.
		UICommon.getInstance().setPayShow(true);
		
		UICommon.getInstance().setCanRefund(true);
	}
	
	/**
	 * Returns at once when the pay-show flag is already false, so a second call does nothing. It
	 * does not close the dialog window; it only unregisters, closes the trade and resets the
	 * views.
	 */
	public void dismissDialog()
	{
		TcnVendIF.getInstance().LoggerDebug(TAG,"dismissDialog()");
		
		if(!UICommon.getInstance().isPayShowing())
		{
			return;
		}
		
		UICommon.getInstance().setPayShow(false);
		
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
		
		initDismiss();
	}
	
	/**
	 * stopAnimLoad has to run before m_pay_loading_wx is nulled, or clearAnimation would be
	 * skipped. Bitmaps are detached from the image views before the references are dropped.
	 */
	public void deInit()
	{
		if(m_btn_back!=null)
		{
			m_btn_back.setOnClickListener(null);
			m_btn_back=null;
		}
		
		stopAnimLoad();  
		stopAnimGoods();
		
		// Removing the listener releases the anonymous class set in anim, which refers back to
		// this instance.
		if ( anim_pay != null )
		{
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}

		m_pay_qrcode_load_layout_wx = null;
		m_pay_qrcode_layout_wx = null;
		m_pay_goods_price = null;
		
		if ( m_pay_qrcode_wx != null )
		{
			m_pay_qrcode_wx.setImageBitmap(null);
			m_pay_qrcode_wx = null;
		}
		
		if ( pay_advert_image != null )
		{
			pay_advert_image.setImageBitmap(null);
			pay_advert_image = null;
		}
		
		m_pay_loading_tips_wx = null;
		m_pay_loading_wx = null;
		pay_img_logo = null;
		pay_text_tips = null;
		tv_shopping_num_view = null;
		tv_shopping_price_view = null;
		alilogo = null;
		wxlogo = null;
		jdlogo = null;
		m_dialogPay = null;
		m_context = null;

		m_AnimLoad = null;
		m_AnimGoods = null;
	}
	
	/**
	 * One full turn every 1500 ms around the view centre, repeated without end. The linear
	 * interpolator keeps the spin speed constant.
	 */
	private void initAnim(Context context)
	{
		//加载动画
		m_AnimLoad = new RotateAnimation(0, 360, 
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		m_AnimLoad.setDuration(1500);
		m_AnimLoad.setRepeatCount(Animation.INFINITE);
		m_AnimLoad.setRepeatMode(Animation.RESTART);		
		m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
		
		LinearInterpolator localLinearInterpolator = new LinearInterpolator();
		m_AnimLoad.setInterpolator(localLinearInterpolator);

		if ( 5 == TcnVendIF.getInstance().getScreenType() )
		{
			m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		}
		else
		{
			// The pay animation is loaded on the matching screen inch, or whenever anim_pay is
			// still null. On other screens the first init therefore loads both, and a later init
			// picks the translate animation. deInit nulls anim_pay, which resets that choice.
			if ( TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || anim_pay ==null)
			{
				m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
				anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
			}
			else
			{
				m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
			}
		}
	}
	
	/**
	 * Always hides the QR image layout first, so a code appears only after a successful setQrCode.
	 * The branches then decide whether the loading layout stays and which logos show.
	 */
	private void initShow()
	{
		m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		
		String codeShowType =TcnShareUseData.getInstance().getQrCodeShowType();
		
		// Index 4 hides both layouts, so no spinner and no code appear.
		if ( TcnConstant.QRCODE_SHOW_TYPE[4].equals(codeShowType) )//不显示二维码
		{
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
		}
		
		else if ( TcnConstant.QRCODE_SHOW_TYPE[10].equals(codeShowType) )//单码银联
		{
			if ( alilogo != null )
			{
				alilogo.setVisibility(View.INVISIBLE);
			}
			
			if ( wxlogo != null )
			{
				wxlogo.setBackground(null);
				wxlogo.setImageResource(R.mipmap.app_logo_unionpay);
				wxlogo.setVisibility(View.VISIBLE);
			}
			
			if ( jdlogo != null )
			{
				jdlogo.setVisibility(View.INVISIBLE);
			}
		}

		else
		{
			// For single-code mode under the first pay system type, both layouts are hidden when
			// isAliPayOpen is true.
			if ( TcnShareUseData.getInstance().isShowSingleQRCode() )
			{
				if(TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
				{
					if(TcnShareUseData.getInstance().isAliPayOpen())
					{
						//支付宝开启时隐藏微信二维码布局
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
						m_pay_qrcode_layout_wx.setVisibility(View.GONE);
					}
					
					else if(TcnShareUseData.getInstance().isWeixinOpen())
					{
					}
				}
			}
			else
			{				
				if ( TcnShareUseData.getInstance().isUnionQRCodeOpen() )
				{
					
				}
				
				//所有支付方式都未开启时隐藏二维码加载布局
				if(   !TcnShareUseData.getInstance().isAliPayOpen() && 
				      !TcnShareUseData.getInstance().isWeixinOpen() &&
				      !TcnShareUseData.getInstance().isJidongOpen() &&
				      !TcnShareUseData.getInstance().isUnionQRCodeOpen() )
				{
					if ( m_pay_qrcode_load_layout_wx != null )
					{
						m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
					}
				}
			}
		}
			
			// When no QR code is available, the logo strip is swapped for the configured tip text.
			if ( TcnVendIF.getInstance().isNotHasQrCode() )
			{
				if ( pay_img_logo != null )
				{
					pay_img_logo.setVisibility(View.GONE);
				}
				
				if ( pay_text_tips != null )
				{
					pay_text_tips.setVisibility(View.VISIBLE);
					pay_text_tips.setText(TcnShareUseData.getInstance().getPayTips());
				}
			}
			
			// initData clears the previous QR bitmap before the spinner starts, so a stale code is
			// never shown under a new request.
			initData();
			startAnimLoad();
	}
	
	/**
	 * Restores the loading state under the same flag checks that initShow uses, so the next show
	 * starts with the spinner layout visible and an empty QR image.
	 */
	private void initDismiss()
	{
		initDataEmpty();
		stopAnimLoad();  
		
		// Closes the trade before the views are reset, using the refund flag that show set.
		closeTrade();
		
		if ( TcnShareUseData.getInstance().isShowSingleQRCode() )
		{
			if ( TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]) )
			{
				if(!TcnShareUseData.getInstance().isAliPayOpen())//支付宝没有开启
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
			if(TcnShareUseData.getInstance().isWeixinOpen())//微信开启了
			{
				m_pay_qrcode_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.VISIBLE);
				
				m_pay_qrcode_wx.setImageBitmap(null);
			}
			
			if(TcnShareUseData.getInstance().isAliPayOpen())
			{
				
			}
		}
		
		// Restores the loading image and tip, which a failure in setQrCode or setQrCodeEc may have
		// swapped for the error image and text.
		m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
		m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);
	}
	
	/**
	 * Needs m_context, so it fails if it runs after deInit.
	 */
	private void initDataEmpty()
	{
		m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
		
		setGoodsImage();
	}
	
	/**
	 * Also runs on event 19 from the listener, which clears the QR image again.
	 */
	private void initData()
	{
		
		if ( m_pay_qrcode_wx != null )
		{
			m_pay_qrcode_wx.setImageBitmap(null);
		}
		
		setGoodsImage();
		
		if ( !TcnShareUseData.getInstance().isShowSingleQRCode() )
		{
			TcnShareUseData.getInstance().isWeixinOpen();
			TcnShareUseData.getInstance().isAliPayOpen();
		}
	}

	/**
	 * Public so the advert can be refreshed after init. If the advert flag is on but no bitmap is
	 * available, the view becomes visible with whatever image it already held. INVISIBLE keeps the
	 * advert's space in the layout.
	 */
	public void setBitmapPay(){

		if ( pay_advert_image != null )
		{
			if ( TcnVendIF.getInstance().isHasPayAdvert() )
			{
				pay_advert_image.setVisibility(View.VISIBLE);

				if ( TcnVendIF.getInstance().getPayBitmap() != null )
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
		// Returns early when no coil is selected.
		Coil_info coilinfo = TcnVendIF.getInstance().getSelectCoilInfo();
		
		if ( coilinfo == null )
		{
			return;
		}
		
		String imageUrl = coilinfo.getImg_url();
		
		if ( imageUrl != null && "".equals(imageUrl) )
		{
		}
	}

	private void stopAnimGoods()
	{
				
		if ( m_AnimGoods != null )
		{
			m_AnimGoods.cancel();
		}
	}
	
	/**
	 * The spinner starts only when a QR payment is available. In single-code mode under the first
	 * pay system type it starts only when isAliPayOpen is false, which matches the case where
	 * initShow leaves the layouts visible.
	 */
	private void startAnimLoad()
	{
		if ( TcnShareUseData.getInstance().isShowSingleQRCode() )
		{
			if ( TcnVendIF.getInstance().isHasQRCodePay() )
			{
				if(TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
				{
					if(!TcnShareUseData.getInstance().isAliPayOpen())
					{
						if ( m_pay_loading_wx != null )
						{
							m_pay_loading_wx.startAnimation(m_AnimLoad);
						}
					}
				}
				else//其他单码启动加载动画
				{
					if ( m_pay_loading_wx != null )
					{
						m_pay_loading_wx.startAnimation(m_AnimLoad);
					}
				}
			}			
		}
		else
		{
			if ( TcnVendIF.getInstance().isHasQRCodePay() )
			{
				if ( m_pay_loading_wx != null )
				{
					m_pay_loading_wx.startAnimation(m_AnimLoad);
				}
			}
		}
	}
	
	/**
	 * cancel stops the animation object, and clearAnimation detaches it from the view; both are
	 * needed for the spinner to stop drawing.
	 */
	private void stopAnimLoad()
	{
				
		if ( m_AnimLoad != null )
		{
			m_AnimLoad.cancel();
		}		
		
		if ( m_pay_loading_wx != null )
		{
			m_pay_loading_wx.clearAnimation();
		}
	}
	
	/**
	 * On result -1 the message is toasted. setQrCode then shows the failure image for any result
	 * other than 1.
	 */
	private void setQrCodeUnion(int nresult, String message, Bitmap bitmap)
	{
		if (-1 == nresult)
		{
			TcnUtilityUI.getToast(m_context, message);
		}
		
		setQrCode(nresult, bitmap);
	}
	
	private void setQrCodeUnionApp(int nresult, String message, Bitmap bitmap)
	{
		if (-1 == nresult)
		{
			TcnUtilityUI.getToast(m_context, message);
		}
		
		setQrCode(nresult, bitmap);
	}
	
	/**
	 * Reached from event 230 with code 2. When bresult is true, the QR layout is shown without
	 * setting an image, and the view falls back to the failure image if no coil exists for
	 * nCoilID. Example: single-code mode, lParam1 2 and an unknown coil in lParam2 give the
	 * failure image and text.
	 */
	private void setQrCodeEc(boolean bresult, int nCodeID, int nCoilID)
	{
		if( bresult == true )
		{
			if ( m_pay_loading_wx != null )
			{
				m_pay_loading_wx.clearAnimation();
			}
			
			if ( 2 == nCodeID )
			{	
				m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
				m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
				m_pay_loading_wx.setVisibility(View.GONE);
				
				Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo( nCoilID );
				
				if ( coil_info == null )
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
			if ( 2 == nCodeID )
			{	
				TcnVendIF.getInstance().getCoilInfo( nCoilID );
			} 
		}
	}
	
	/**
	 * Result 1 hides the loading layout and shows the QR layout. Any other value shows the failure
	 * image and text in the loading view. A null or recycled bitmap is skipped, because drawing a
	 * recycled bitmap throws.
	 */
	private void setQrCode(int nresult, Bitmap bitmap)
	{
		Log.d("PayShoppingCart","setQrCode");
		if ( m_pay_loading_wx != null )
		{
			m_pay_loading_wx.clearAnimation();
		}
		if ( 1 == nresult )
		{	
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
			m_pay_loading_wx.setVisibility(View.GONE);
			
			if ( bitmap != null && !bitmap.isRecycled() )
			{
				m_pay_qrcode_wx.setImageBitmap(bitmap);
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
	 * Returns when m_context is null, which is also the case after deInit. Example: with second 30
	 * the label is the back text followed by "(30s)" on the matching screen inch, and by " 30" on
	 * other screens.
	 */
	private void setPayTime(int second) 
	{		
		if(m_context==null)
		{
			return;
		}
		
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
		{
			m_btn_back.setText(m_context.getString(R.string.ui_base_back)+"("+second+"s)");
		}
		else
		{
			if ( 5 == TcnVendIF.getInstance().getScreenType() )
			{
				m_btn_back.setText(m_context.getString(R.string.ui_base_back)+" "+second);
			}
			else 
			{
				m_btn_back.setText(m_context.getString(R.string.ui_base_back)+" "+second);
			} 
		}
	}

	/**
	 * Builds the start tip, the count, the end tip and then the not-back tip, and applies the
	 * small-font span only to the last segment. Example: if the text before the last tip is 12
	 * chars long, the span covers from 12 to the new length. The returned builder is shared, so
	 * the next call overwrites it.
	 */
	private SpannableStringBuilder getSpanPayTimeString(int nTime)
	{
		if(m_stringBuilder==null)
		{
			m_stringBuilder = new SpannableStringBuilder();
		}
		
		if(m_textSizeSpan==null)
		{
			m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
		}
		
		// Clears both text and spans so each call starts from an empty builder.
		m_stringBuilder.clear();
		m_stringBuilder.clearSpans();
		
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(String.valueOf(nTime));
		m_stringBuilder.append(" ");
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
		
		int startLength = m_stringBuilder.length();
		m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
		
		int endLength = m_stringBuilder.length();
		m_stringBuilder.setSpan(m_textSizeSpan, startLength, endLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字大小
		
		return m_stringBuilder;
	}
		
	private void closeTrade()
	{
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
	}
	
	/**
	 * Sets up only a listener that dismisses the dialog when anim_pay ends; it does not start the
	 * animation. It does nothing unless the screen inch matches and anim_pay has been loaded.
	 */
	public void anim(){
		if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
			if (anim_pay != null) {
				anim_pay.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						m_dialogPay.dismiss();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
			}
		}
	}
	
	/**
	 * Dispatches by event id. Events 16, 17 and 450 close the dialog, and 34 drives the countdown.
	 * The QR events pass m_lParam1 to setQrCode as the result code, with the bitmap fetched from
	 * TcnVendIF.
	 */
	private class VendListener implements TcnVendIF.VendEventListener
	{		
		@Override
		public void VendEvent(VendEventInfo vendEventInfo)
		{	
			switch (vendEventInfo.m_iEventID) 
			{
				case 19:
					initData();
					break;
					
				case 16:
				case 17:
					// Null check covers events that arrive after deInit.
					if(m_dialogPay!=null)
					m_dialogPay.dismiss();
					
					break;
				case 450:
					if(m_dialogPay!=null)
					m_dialogPay.dismiss();
					
					break;	
					
				case 570:// 工行二维码
					
					if ( TcnShareUseData.getInstance().isShowSingleQRCode() )
					{
						setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					}
					else
					{
						setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
					}
					
					break;
					
				case 572:
					
					if ( TcnShareUseData.getInstance().isShowSingleQRCode() )
					{
						setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					}
					else
					{
						setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
					}
					
					break;

				case 220:// 显示银联二维码 
					
					// m_lParam4 is the message toasted when the result is -1.
					setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
					
					break;
					
				case 230:// 电商二维码
					
					// Code 2 goes to setQrCodeEc with the coil id in m_lParam2; other codes go to
					// setQrCode with the e-commerce bitmap.
					if ( TcnShareUseData.getInstance().isShowSingleQRCode() )
					{
						if ( 2 == vendEventInfo.m_lParam1 )
						{
							setQrCodeEc(true, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
						}
						else
						{
							setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}
					}
					else//非单一二维码
					{
						if ( 2 == vendEventInfo.m_lParam1 )
						{
							setQrCodeEc(false, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
						}
						else
						{
							setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
						}
					}
					
					break;
					
				case 108:// 二合一二维码
					
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
					
					break;
				case 12:// 支付宝二维码
					
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
					
					break;
				case 11:// 微信二维码
					
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
					
					break;
				case 32:
					
					// No bitmap is passed, so result 1 shows the QR layout with whatever image the
					// view already holds.
					setQrCode(vendEventInfo.m_lParam1, null);
					
					break;
				case 100:
					
					// Forces the failure image and text.
					setQrCode( -1, null );
					
					break;
				case 34:// 支付剩余秒数
					
					// Zero or a negative count closes the dialog; otherwise the label is updated.
					// Example: 5 gives the back text followed by " 5" on most screens.
					if ( vendEventInfo.m_lParam1 <= 0 )
					{
						if(m_dialogPay!=null)
						{
							m_dialogPay.dismiss();
						}
					}
					else
					{
						setPayTime(vendEventInfo.m_lParam1);
					}
					
					break;

				default:
					break;
			}
		}
	}
	
	/**
	 * Handles only pay_back, and reports the end of the effective time before closing the dialog.
	 */
	private class ButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0) 
		{
			int viewID = arg0.getId();
			
			if ( viewID == R.id.pay_back )
			{	
				TcnVendIF.getInstance().reqEndEffectiveTime();

				if(m_dialogPay!=null)
					m_dialogPay.dismiss();
			}
		}
	}
	
	/**
	 * Does nothing after deInit, since the button reference is cleared there.
	 */
	public void setButtonBackEnable( boolean bEnable )
	{
		if (m_btn_back != null)
		{
			m_btn_back.setEnabled(bEnable);
		}
	}	

}
