/*
 * Drives the shopping-cart payment dialog. init inflates the layout into a DialogPayShoppingCart,
 * finds its views, sizes the window for the screen type and loads the animations. show then
 * registers a vend listener, requests one QR code for the cart's slot numbers, and stores each
 * slot's goods code and sold-out state in shared settings. While the dialog is shown, VendListener
 * turns vend events into QR code display, countdown text on the back button, or dismissal.
 * dismissDialog unregisters the listener, closes the trade and puts the QR area back into its
 * loading state. deInit releases views and animations, and the single instance keeps all state in
 * its fields between these calls.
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

import com.google.gson.Gson;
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
import com.tallanor.tools.utils.ProjectLog;

import java.math.BigDecimal;
import java.util.HashMap;

public class PayShoppingCart {

	private static final String TAG = "PayShoppingCart";
	
	/**
	 * Created lazily by getInstance. One instance serves every dialog, so its fields keep the
	 * values of the previous init until they are overwritten.
	 */
	private static PayShoppingCart	m_Instance						= null;
	
	/**
	 * Text size for the small part of the countdown string. It starts at 20, and init lowers it to
	 * 16 or 14 for some screen types. init never resets it, so a lowered value carries over to
	 * later init calls on the same instance.
	 */
	private int                     m_iPageSmallFont             	= 20;
	/**
	 * Reused by getSpanPayTimeString, which clears its text and spans on every call instead of
	 * creating a new builder.
	 */
	private SpannableStringBuilder  m_stringBuilder             	= null;
	/**
	 * Created once, on the first getSpanPayTimeString call, with the font size current at that
	 * moment. Later changes to m_iPageSmallFont do not reach it.
	 */
	private AbsoluteSizeSpan        m_textSizeSpan              	= null;
	private Button 		  			m_btn_back                    	= null;

	private RelativeLayout 			m_pay_qrcode_load_layout_wx   	= null;
	private RelativeLayout 			m_pay_qrcode_layout_wx 			= null;
    
	private LinearLayout 			pay_img_logo 					= null;
	private TextView 				pay_text_tips 					= null;
	
	private TextView 				m_pay_goods_price              	= null;
	private TcnImageView 		    pay_advert_image                = null;
    private TcnImageView 	 		m_pay_qrcode_wx                 = null;
    
	private ImageView 	 			m_pay_loading_wx   				= null;
	private ImageView 	 			alilogo   						= null;
	private ImageView 	 			wxlogo   						= null;
	private ImageView 	 			jdlogo   						= null;
	
	private TextView 	 			m_pay_loading_tips_wx   		= null;
	private RotateAnimation 		m_AnimLoad                      = null;
	private Animation 		 		m_AnimGoods                     = null;
	private Animation 		 		anim_pay                    	= null;
	private Context					m_context                     	= null;
	/**
	 * Cart total passed to init or setSumPay. The price that show displays comes from
	 * CommualCarData, not from this field.
	 */
	private BigDecimal 				sumPay;
	private TextView 				tv_shopping_num_view = null;    
	private TextView 				tv_shopping_price_view = null;	
	/**
	 * Dialog whose content init replaces. The listener, the back button and anim call dismiss on
	 * it.
	 */
	private DialogPayShoppingCart m_dialogPay = null;
	
	/**
	 * Turns the per-slot maps that show stores into JSON strings.
	 */
	Gson gson = new Gson();
	
    //*** 声明界面事件变量
    private ButtonClick             m_BtnClickListener     	= new ButtonClick();
    /**
     * Registered in show and unregistered in dismissDialog. The same object is used for both
     * calls, so the unregister matches the register.
     */
    private VendListener			m_vendListener          = new VendListener();

    /**
     * 单例
     */
    public synchronized static PayShoppingCart getInstance()
    {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (m_Instance == null) {
        	m_Instance = new PayShoppingCart();
        }
        return m_Instance;
    }
	  
    /**
     * 类初始化 
     */
    public void init(DialogPayShoppingCart dialogPay,BigDecimal sumPay,Context	context)
    {
    	// The content view must be set before any findViewById call, because every lookup below
    	// searches the newly inflated layout. The layout resource id comes from UICommon.
    	m_context = context;
    	this.sumPay = sumPay;
    	dialogPay.setContentView(View.inflate(context, UICommon.getInstance().getPayShoppingCartLayout(),null));
    	m_dialogPay = dialogPay;
    	
    	m_pay_goods_price  = (TextView)dialogPay.findViewById(R.id.pay_goods_price);
    	// The price text starts hidden. initDataEmpty still writes a placeholder into it when the
    	// dialog closes.
    	m_pay_goods_price.setVisibility(View.GONE);
    	m_pay_loading_wx    = (ImageView)dialogPay.findViewById(R.id.pay_loading_wx);
    	
    	m_pay_qrcode_load_layout_wx = (RelativeLayout)dialogPay.findViewById(R.id.pay_qrcode_load_layout_wx);
    	
    	m_pay_qrcode_layout_wx      = (RelativeLayout)dialogPay.findViewById(R.id.pay_qrcode_layout_wx);
    	m_pay_qrcode_wx       		= (TcnImageView)dialogPay.findViewById(R.id.pay_qrcode_wx);		
    	m_pay_loading_tips_wx 		= (TextView)dialogPay.findViewById(R.id.pay_loading_tips_wx);
    	pay_advert_image            = (TcnImageView)dialogPay.findViewById(R.id.pay_advert_image);
    	pay_img_logo 				= (LinearLayout)dialogPay.findViewById(R.id.pay_img_logo);
    	pay_text_tips 				= (TextView)dialogPay.findViewById(R.id.pay_text_tips);
    	tv_shopping_num_view 		= (TextView)dialogPay.findViewById(R.id.tv_shopping_num_view);
    	tv_shopping_price_view 		= (TextView)dialogPay.findViewById(R.id.tv_shopping_price_view);

    	alilogo 				= (ImageView)dialogPay.findViewById(R.id.alilogo);
    	wxlogo 				= (ImageView)dialogPay.findViewById(R.id.wxlogo);
    	jdlogo 				= (ImageView)dialogPay.findViewById(R.id.jdlogo);
    	
    	//按支付开关显示支付图标
    	if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
    	{
    		// Each logo may be absent from the layout, hence the null checks. Each visible logo
    		// follows the matching pay switch in TcnShareUseData. An exception from these lookups
    		// is logged and leaves the logos not yet handled unchanged.
    		try {
    			TcnVendIF.getInstance().LoggerDebug(TAG,"pay logo start");
		    	if(jdlogo!=null)
    			{
    				if(TcnShareUseData.getInstance().isJidongOpen())
    				{
    					jdlogo.setVisibility(View.VISIBLE);
    				}else {
						jdlogo.setVisibility(View.GONE);
					}
    			}
		    	if(alilogo!=null)
		    	{
		    		if(TcnShareUseData.getInstance().isAliPayOpen())
		    		{
    					alilogo.setVisibility(View.VISIBLE);
    				}else {
    					alilogo.setVisibility(View.GONE);
					}
    			}
		    	if(wxlogo!=null)
    			{
		    		if(TcnShareUseData.getInstance().isWeixinOpen())
		    		{
    					wxlogo.setVisibility(View.VISIBLE);
    				}else {
    					wxlogo.setVisibility(View.GONE);
					}
    			}
			}catch(Exception e)
			{
				TcnVendIF.getInstance().LoggerDebug(TAG,"pay logo null");
			}
    	}
    	
    	//*** 设置监听器    	
    	m_btn_back = (Button)dialogPay.findViewById(R.id.pay_back);
    	// Back-button clicks go through ButtonClick, which checks the view id before acting.
    	m_btn_back.setOnClickListener(m_BtnClickListener);
    	
    	// The pay-show flag is set already during init. show sets it again and dismissDialog
    	// clears it.
    	UICommon.getInstance().setPayShow(true);
    	
    	// initAnim also decides whether anim_pay gets loaded, which anim depends on.
    	initAnim(context);
    	
    	Window window = dialogPay.getWindow();
        WindowManager.LayoutParams params;
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        
        // Places the dialog at the edge opposite the advert: TOP when the advert screen sits at
        // the bottom, otherwise BOTTOM. Screen types 8 and 10 below force BOTTOM again.
        if(TcnShareUseData.getInstance().isAdvertOnScreenBottom())//广告屏，放在底部
        {
        	window.setGravity(Gravity.TOP);
        }else
        {
        	window.setGravity(Gravity.BOTTOM);
        }
        
        params = window.getAttributes(); 
        // Full width by default. Screen types 8 and 10 replace this with a fixed width and an x
        // offset.
        params.width 					= WindowManager.LayoutParams.MATCH_PARENT;

        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
        
        // Each screen type gets a fixed pixel height, and some also get a y offset or a smaller
        // font. A type not listed keeps the height the window already had. For example, type 1
        // with full screen on gives height 1290, y 35 and small font 16; with full screen off the
        // height is 858.
        if(5 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 1397;
      	}else if(6 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 980;
	        params.y      	= 50;
      	}else if(1 == TcnVendIF.getInstance().getScreenType())
      	{
      		if(TcnShareUseData.getInstance().isFullScreen())
      		{
      			params.height = 1290;
      		}else {
      			params.height = 858;
			}
	        params.y      	= 35;
	        m_iPageSmallFont = 16;
      	}else if(2 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 698;
	        params.y      	= 35;
      	}else if(3 == TcnVendIF.getInstance().getScreenType())
      	{
      		if(TcnShareUseData.getInstance().isFullScreen())
      		{
      			params.height = 998;
      		}else {
      			params.height = 998;
			}
	        TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
	        m_iPageSmallFont = 16;
      	}else if(4 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 698;
	        params.y      	= 35;
      	}else if(11 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 490;
      	}else if(9 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 780;
      	}else if(7 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 628;
      	}else if(8 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.width 	= 604;
	        params.x   		= 420;
	        params.height 	= 560;
	        window.setGravity(Gravity.BOTTOM);
      	}else if(10 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.width 	= 750;
	        params.x   		= 430;
	        params.height 	= 750;
	        window.setGravity(Gravity.BOTTOM);
      	}else if(13 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 952;
	        params.y      	= 49;
      	}else if(14 == TcnVendIF.getInstance().getScreenType())
      	{
      		if(TcnShareUseData.getInstance().isFullScreen())
      		{
      			params.height = 1600;
      		}else {
      			params.height = 1010;
			}
	        params.y      	= 40;
      	}else if(15 == TcnVendIF.getInstance().getScreenType())
      	{
	        params.height 	= 660;
	        params.y      	= 30;
      	}else if(16 == TcnVendIF.getInstance().getScreenType())
      	{
      		if(TcnShareUseData.getInstance().isFullScreen())
      		{
      			params.height = 1220;
      		}else {
      			params.height = 815;
			}
	        params.y      	= 30;
	        
	        m_iPageSmallFont = 14;
      	}
        
        // No dimming behind the dialog, so the screen beneath keeps its full brightness.
        params.dimAmount  = 0.0f;
        window.setAttributes(params);

        // The advert image is set last, once the layout and the window attributes are in place.
        setBitmapPay();
    }
    
    public void setSumPay(BigDecimal sumPay)
    {
    	// Replaces the stored total without touching any view.
    	this.sumPay = sumPay;
    }
    
    /**
     * 显示支付界面
     */
    public void show()
    {
    	TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
    	// The listener is registered before the QR request, so the event that answers the request
    	// can reach this listener.
    	TcnVendIF.getInstance().registerListener(m_vendListener);
    	
        Log.d(TAG,"show,noslist=" + CommualCarData.getInstall().getListShopSlotNosList());
        TcnVendIF.getInstance().LoggerDebug(TAG,"pay,货道：" + CommualCarData.getInstall().getListShopSlotNosList());
        // Requests a single QR code for the whole list of cart slot numbers.
        TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());

        ProjectLog.print(TAG, "货道 ："+CommualCarData.getInstall().getWhenShipSlot());
        // Stores how many slots the order ships from, alongside the per-slot data saved below.
        TcnShareUseData.getInstance().setShipListSize(CommualCarData.getInstall().getListShopSlotNosList().size());
        String whenGoodsCode = gson.toJson(CommualCarData.getInstall().getWhenShipSlot());
        
        //记录货道在下单时的商品编号
        TcnShareUseData.getInstance().setTempWhenGoodsCode(whenGoodsCode);
        
        // Flags each slot in the ship map: true when the cart takes all remaining stock, false
        // when some stock stays. For example, stock 3 with 2 in the cart leaves 1, giving false;
        // stock 2 with 2 in the cart leaves 0, giving true. Keys that map to the same slot number
        // write the same entry, so the map holds one flag per slot.
        HashMap<String, Integer> whenShipList = CommualCarData.getInstall().getWhenShipSlot();
        HashMap<Integer, Boolean> whenShipNext = new HashMap<Integer, Boolean>();
        for (String key : whenShipList.keySet()) {
			
        	Integer slotNo = whenShipList.get(key);
			int goodsNum = CommualCarData.getInstall().findGoodsNumBySlotNo(slotNo);
			// The getCoilInfo result is used directly, so every slot in the ship map needs coil
			// info here.
			int slotNum = TcnVendIF.getInstance().getCoilInfo(slotNo).getExtant_quantity();
			if(slotNum-goodsNum>0)
			{
				whenShipNext.put(slotNo, false);
			}else {
				whenShipNext.put(slotNo, true);
			}
		}
        String whenShipNextJson = gson.toJson(whenShipNext);
        
        //记录货道在下单时商品售空状态
        TcnShareUseData.getInstance().setTempWhenShipNextJson(whenShipNextJson);
        
    	initShow();
    	
    	// Count and price come from CommualCarData, and the price gets a currency-sign prefix.
    	tv_shopping_num_view.setText(String.valueOf(CommualCarData.getInstall().getNum()));
    	tv_shopping_price_view.setText("￥"+CommualCarData.getInstall().getListShipPrice());
    	
    	UICommon.getInstance().setPayShow(true);
    	// Refund is allowed by default. closeTrade passes this flag on when the dialog closes.
    	UICommon.getInstance().setCanRefund(true);
    }

    /**
     * 解除支付界面显示
     */
    public void dismissDialog()
    {
    	TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
    	// The flag is cleared and the listener removed before the views are reset, so later vend
    	// events no longer reach this instance.
    	UICommon.getInstance().setPayShow(false);
    	
    	TcnVendIF.getInstance().unregisterListener(m_vendListener);
    	
       	initDismiss();
    }
    
    /**
     * 销毁
     */
    public void deInit()
    {
    	// Drops view and animation references held by the singleton. After this, init must run
    	// again before show, because initShow, setPayTime and the listener use these fields.
    	if(m_btn_back!=null)
    	{
    		m_btn_back.setOnClickListener(null);
    		m_btn_back = null;
    	}
    	
    	stopAnimLoad();
    	
    	stopAnimGoods();
    	
    	if(null != anim_pay)
		{
			anim_pay.setAnimationListener(null);
			anim_pay = null;
		}

    	m_pay_qrcode_load_layout_wx = null;
    	m_pay_qrcode_layout_wx      = null;
    	
    	m_pay_goods_price       	= null;
    	if(m_pay_qrcode_wx!=null)
    	{
    		// Clears the bitmap from the image view before dropping the reference to the view.
    		m_pay_qrcode_wx.setImageBitmap(null);
    		m_pay_qrcode_wx					= null;
    	}
    	if(pay_advert_image!=null)
    	{
    		pay_advert_image.setImageBitmap(null);
    	}
    	pay_advert_image				= null;
    	m_pay_loading_tips_wx   			= null;
    	
    	// Both animations were cancelled above. Dropping them makes the next initAnim build new
    	// ones, and with anim_pay also null it takes the branch that reloads anim_pay.
    	m_AnimLoad                      	= null;
    	m_AnimGoods                     	= null;
    }
    
    /**
     * 初始化动画
     */
    private void initAnim(Context context)
    {
    	// The spinner turns a full circle around its own centre every 1500 ms, repeating forever
    	// at constant speed.
    	m_AnimLoad = new RotateAnimation(		//*** 旋转动画实现器 ***/
                0f, 360f, //起始角度 与 目标角度 
                Animation.RELATIVE_TO_SELF, 0.5f, //X轴的类型 与 X坐标 
                Animation.RELATIVE_TO_SELF, 0.5f); //Y轴的类型 与 Y 坐标 
        m_AnimLoad.setDuration(1500); 						//*** 动画周期 单位ms ***/
        m_AnimLoad.setRepeatCount(Animation.INFINITE);		//*** 重复次数  -1表示无限循环 ***/
        m_AnimLoad.setRepeatMode(Animation.RESTART); 		//*** parent repeat mode
        // -1 is Animation.START_ON_FIRST_FRAME, so timing starts when the view first draws the
        // animation.
        m_AnimLoad.setStartTime(-1); 
        LinearInterpolator linInterp = new LinearInterpolator();
        m_AnimLoad.setInterpolator(linInterp);
        // Screen type 5 always uses the top slide-in. Otherwise anim_pay and ui_base_myim are
        // loaded when the screen inch matches SCREEN_INCH[1] or when anim_pay is still null, as on
        // the first init and after deInit. Only an existing anim_pay on another screen inch falls
        // through to the top slide-in.
        if(5 == TcnVendIF.getInstance().getScreenType())
        {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        }else if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || anim_pay == null)
        {
        	m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
        	anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        }else {
        	m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
		} 
    }
    
    /**
     * 初始化
     */
    private void initShow()
    {
    	// The QR image area starts hidden. setQrCode makes it visible once a code arrives with
    	// state 1.
    	m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
    	// The two explicit show types are checked before the single-QR setting, so they take
    	// effect even when single-QR mode is on.
    	if(TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeShowType))
        {
        	//不显示支付码
			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        }else if(TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrCodeShowType))
        {
        	//显示银联支付码
        	if (alilogo!=null) alilogo.setVisibility(View.INVISIBLE);
        	
        	if (wxlogo!=null) {
        		wxlogo.setBackground(null);
        		// The wxlogo view is reused to show the app_logo_unionpay image, with its
        		// background removed. The other two logos become INVISIBLE, so they still keep
        		// their space in the row.
        		wxlogo.setImageResource(R.mipmap.app_logo_unionpay);
        		wxlogo.setVisibility(View.VISIBLE);
        	}
        	
        	if (jdlogo!=null) jdlogo.setVisibility(View.INVISIBLE);
        	
        }else if(TcnShareUseData.getInstance().isShowSingleQRCode())
        {
        	if(TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
        	{
        		if(TcnShareUseData.getInstance().isAliPayOpen())
            	{
        			// In single-QR mode with PAY_SYSTEM_TYPE[0], isAliPayOpen being true hides
        			// both QR areas. startAnimLoad skips the spinner in the same case.
        			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
        			m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            	}else if(TcnShareUseData.getInstance().isWeixinOpen())
            	{
            	}
        	}
        	
        }else {
        	if(TcnShareUseData.getInstance().isUnionQRCodeOpen())
        	{
        		
        	}
        	
        	// Only when no pay switch at all is on does the loading area get hidden.
        	if(TcnShareUseData.getInstance().isAliPayOpen()||TcnShareUseData.getInstance().isWeixinOpen()
        			||TcnShareUseData.getInstance().isJidongOpen()||TcnShareUseData.getInstance().isUnionQRCodeOpen())
        	{
        		
        	}else {
        		//没有配置支付二维码
        		if(m_pay_qrcode_load_layout_wx!=null)
        		{
        			m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
        		}
			}
        	
		}
    	
    	// When isNotHasQrCode is true, the logo row gives way to the configured pay tips text.
    	if(TcnVendIF.getInstance().isNotHasQrCode()){
    		if(pay_img_logo!=null)
    		{
    			pay_img_logo.setVisibility(View.GONE);
    		}
    		
    		if(pay_text_tips!=null)
    		{
    			pay_text_tips.setVisibility(View.VISIBLE);
    			pay_text_tips.setText(TcnShareUseData.getInstance().getPayTips());
    		}
    		
    	}
    	
    	// Data is filled before the spinner starts. initData also clears any QR image left from
    	// the previous order.
    	initData();
    	
    	startAnimLoad();
    }

    /**
     * 结束
     */
    private void initDismiss()
    {
       	// The steps run in this order: placeholder data, stop the spinner, close the trade, then
       	// put the QR area back into its loading state. This way the next show starts from the
       	// spinner rather than an old code.
       	initDataEmpty();
       	
    	stopAnimLoad();
    	
    	closeTrade();
    	
    	// The reset mirrors initShow. In single-QR mode with PAY_SYSTEM_TYPE[0] and isAliPayOpen
    	// true, nothing is reset, matching initShow, which hid both areas in that case. In the
    	// other cases the loading layout and spinner are shown and the old bitmap is cleared.
    	if(TcnShareUseData.getInstance().isShowSingleQRCode())
    	{
        	if(TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
        	{
        		if(!TcnShareUseData.getInstance().isAliPayOpen())
            	{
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
        	
        	// Outside single-QR mode the reset only happens when isWeixinOpen is true.
        	if(TcnShareUseData.getInstance().isWeixinOpen()){
        		/************************************
        		 * wx二维码
        		 ***********************************/    

        		m_pay_qrcode_layout_wx.setVisibility(View.GONE);
    			m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
    			m_pay_loading_wx.setVisibility(View.VISIBLE);
    			m_pay_qrcode_wx.setImageBitmap(null);
        	}
        	
            /************************************
    		 * 支付宝二维码
    		 ***********************************/   
        	if(TcnShareUseData.getInstance().isAliPayOpen()){
        	
        	
        	}
        	
        }
    	
        // Restores the spinner image, which setQrCode and setQrCodeEc replace with the failure
        // image.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        TcnVendIF.getInstance().LoggerDebug(TAG, "initDismiss()，dismissDialog()");
    }
    
    /**
     * 支付结束，显示空数据
     */
    private void initDataEmpty()
    {
    	// Uses m_context and m_pay_goods_price, so init must have run first.
    	m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
    	setGoodsImage();
    }
    
    /**
     * 初始化填充数据 
     */
    private void initData()
    {
    	// Drops the previous QR image so that an old code is not shown while a new one loads.
    	if(m_pay_qrcode_wx!=null)
    	{
    		m_pay_qrcode_wx.setImageBitmap(null);
    	}
    	setGoodsImage();
 
    	if(TcnShareUseData.getInstance().isShowSingleQRCode())
    	{
    	}else 
    	{
        	if(TcnShareUseData.getInstance().isWeixinOpen())
        	{
        		/************************************
        		 * wx二维码
        		 ***********************************/        		
        	}
        	
        	/************************************
    		 * 支付宝二维码
    		 ***********************************/   
         	if(TcnShareUseData.getInstance().isAliPayOpen())
         	{
         		
         	}
    	}
    }

    
    /**
     * 设置 广告界面
     */
    public void setBitmapPay()
    {
        // Shows the pay advert only when isHasPayAdvert is true. A null bitmap leaves whatever
        // image the view already had. Without an advert the view becomes INVISIBLE, so it still
        // takes up its layout space.
        if(pay_advert_image!=null)
        {
        	if(TcnVendIF.getInstance().isHasPayAdvert())
        	{
        		pay_advert_image.setVisibility(View.VISIBLE);
        		if(TcnVendIF.getInstance().getPayBitmap()!=null)
        		{
        			pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
        		}
        		
        	}else {
        		pay_advert_image.setVisibility(View.INVISIBLE);
			}          
        }
    }
    
    /**
     * 设置商品图片 
     */
    private void setGoodsImage()
    {
    	Coil_info curCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
    	// Returns at once when no coil is selected.
    	if(null == curCoilInfo)
    	{
    		return;
    	}
    	
		String coilImg = curCoilInfo.getImg_url();			//*** 图像的路径 ***/
		if(coilImg != null && "".equals(coilImg))
		{
		}
    }
    
    private void stopAnimGoods()
    {
    	// Cancels the goods animation if one was loaded. deInit then drops the reference.
    	if(null != m_AnimGoods)
    	{
    		m_AnimGoods.cancel();
    	}
    }
    
    /**
     * 开始加载动画
     */
    private void startAnimLoad()
    {
    	// The spinner starts only when isHasQRCodePay is true. In single-QR mode with
    	// PAY_SYSTEM_TYPE[0], it is also skipped when isAliPayOpen is true, matching initShow,
    	// which hides the loading area in that case.
    	if(TcnShareUseData.getInstance().isShowSingleQRCode())
    	{
    		if(TcnVendIF.getInstance().isHasQRCodePay())
    		{
    			if(TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]))
            	{
    				if(!TcnShareUseData.getInstance().isAliPayOpen())
                	{
    					if(m_pay_loading_wx!=null)
            	    	{
            	    		m_pay_loading_wx.startAnimation(m_AnimLoad);
            	    	}
                	}
            	}else {
            		if(m_pay_loading_wx!=null)
        	    	{
        	    		m_pay_loading_wx.startAnimation(m_AnimLoad);
        	    	}
            	}
    		}
    	}else {
    		if(TcnVendIF.getInstance().isHasQRCodePay())
    		{
        		if(m_pay_loading_wx!=null)
    	    	{
    	    		m_pay_loading_wx.startAnimation(m_AnimLoad);
    	    	}
    		}
		}
    	
    }
    
    /**
     * 销毁加载动画
     */
    private void stopAnimLoad()
    {
    	// Cancelling the animation alone does not detach it from the view; clearAnimation does
    	// that, so both steps are done.
    	if(null != m_AnimLoad)
    	{
    		m_AnimLoad.cancel();
    	}
    	
    	if(null != m_pay_loading_wx)
    	{
    		m_pay_loading_wx.clearAnimation();
    	}
    }
    
    /**
     * 设置支付码
     * @param nState 支付码加载状态
     * @param qrcodeBitmap 支付码图片
     */
    private void setQrCodeUnion(int nState,String message,Bitmap qrcodeBitmap)
    {
    	// State -1 first shows the event message as a toast. setQrCode then shows the failure
    	// image as well, since any state other than 1 counts as a failure there.
    	if(-1 == nState)
    	{
    		TcnUtilityUI.getToast(m_context, message);
    	}
    	setQrCode(nState,qrcodeBitmap);
    }
    
    /**
     * Handled the same way as setQrCodeUnion: a toast on state -1, then setQrCode.
     */
    private void setQrCodeUnionApp(int nState,String message,Bitmap qrcodeBitmap)
    {
    	if(-1 == nState)
    	{
    		TcnUtilityUI.getToast(m_context, message);
    	}
    	setQrCode(nState,qrcodeBitmap);
    }
    
    /**
     * 设置微商城支付码
     * @param nState 支付码加载状态
     * @param slotNo 二维码商品货道
     */
    private void setQrCodeEc(boolean paySuccess,int nState,int slotNo)
    {
    	// With paySuccess true and state 2, the QR area is shown, then replaced by the failure
    	// view if the slot has no coil info. Any other state with paySuccess true shows the
    	// failure view. With paySuccess false only the coil lookup runs, so no view changes.
    	boolean loadSuccess = paySuccess;
    	
    	if(loadSuccess)
    	{
    		if(null != m_pay_loading_wx)
        	{
        		m_pay_loading_wx.clearAnimation();
        	}
        	
            if(2 == nState)
            {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.GONE);
                
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
                if(null != coilInfo)
                {
                	
                }else{
                	m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            }else{
            	/***** 加载失败提示 *****/
            	m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
    	}else
    	{
    		if(2 == nState)
            {
    			Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(slotNo);
                if(null != coilInfo)
                {
                }
            }
    	}
    }
	
    /***** 设置支付码 *****/
    private void setQrCode(int nState,Bitmap qrcodeBitmap)
    {
    	Log.d(TAG, "setQrCode");

        // The spinner is stopped on every outcome before the views switch.
        if(m_pay_loading_wx!=null)
        {
    		m_pay_loading_wx.clearAnimation();
        }
        
        // Only state 1 counts as loaded. Every other value, including the -1 sent for event 100,
        // shows the failure image and text. A null or recycled bitmap still switches to the QR
        // layout but leaves the image view as it was; initData had left it empty.
        if(1 == nState)
        {
        	m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setVisibility(View.GONE);
            
            if(null != qrcodeBitmap&&!qrcodeBitmap.isRecycled())
            {
            	m_pay_qrcode_wx.setImageBitmap(qrcodeBitmap);
            }
            
        }else{
        	/***** 加载失败提示 *****/
        	m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
        
    }    
  
    /**
     * 根据界面设置界面显示支付时间
     * @param nPayTime
     */
    private void setPayTime(int nPayTime)
    {
    	//如果实例不存在不做后续代码处理
    	if(null == m_context)
    	{
    		return;
    	}
    	
    	//*** 判断当前系统屏幕类型 ***/
    	if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
    	{
    		// With 30 seconds left, the button reads the back text plus "(30s)" on SCREEN_INCH[1]
    		// screens, and the back text plus " 30" everywhere else. m_btn_back comes from init.
    		m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + nPayTime + "s)");
    	}else if(5 == TcnVendIF.getInstance().getScreenType())
    	{
    		m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + nPayTime);
    	}else {
    		m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + nPayTime);
		}
    }
    
    /**
     * 设置带支付倒计时的字符串
     * @param nPayTime
     * @return
     */
    private SpannableStringBuilder getSpanPayTimeString(int nPayTime)
    {
    	// Builds: start tip, space, seconds, space, end tip, then the not-back tip. Only that last
    	// tip is sized with m_textSizeSpan. iStart is taken after the end tip, so for any nPayTime
    	// the span covers exactly the not-back tip. The returned builder is shared, so the next
    	// call overwrites it.
    	if(null == m_stringBuilder)
    	{
    		m_stringBuilder = new SpannableStringBuilder();
    	}
    	
    	if(null == m_textSizeSpan)
    	{
    		m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
    	}
    	
    	String strTemp = "";
    	
    	// Spans are cleared as well as the text, because the same builder is reused across calls.
    	m_stringBuilder.clear();
    	m_stringBuilder.clearSpans();
    	
    	//*** 设置起始字符串 ***/
        strTemp = m_context.getString(R.string.app_ui_pay_time_start_tip);
        m_stringBuilder.append(strTemp);
        m_stringBuilder.append(" ");
        
        //*** 设置时间字符串 ***/
        strTemp = String.valueOf(nPayTime);
        m_stringBuilder.append(strTemp);
        m_stringBuilder.append(" ");
        
        //*** 设置时间后缀字符串 ***/
        strTemp = m_context.getString(R.string.app_ui_pay_time_end_tip);
        m_stringBuilder.append(strTemp);
        int iStart = m_stringBuilder.length();
        
        //*** 设置不可返回提示字符串，以小字号显示 ***/
        strTemp = m_context.getString(R.string.app_ui_pay_not_back_tip);
        m_stringBuilder.append(strTemp);
        int iEnd = m_stringBuilder.length();
        
		//*** 设置长度 ***/
		m_stringBuilder.setSpan(m_textSizeSpan, iStart, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	
    	return m_stringBuilder;
    }
    
  	/**
  	 * 关闭交易
  	 */
    private void closeTrade()
    {
    	//判断可否退款，无需再次询问
		TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }
    
    /**
     * 类界面事件监听器
     */
    private class VendListener implements TcnVendIF.VendEventListener{

		@Override
		public void VendEvent(VendEventInfo vendEventInfo) {
			// Event ids are plain numbers. For most QR events, m_lParam1 is passed straight to
			// setQrCode as the load state, and the bitmap is fetched from TcnVendIF when the event
			// arrives.
			switch(vendEventInfo.m_iEventID)
			{
				case 11:
					setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getWeixinCodeBitmap());
					break;
					
				case 12:
					setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getAlipayCodeBitmap());
					break;
					
				// These three event ids close the dialog directly, which in turn leads to
				// dismissDialog through the dialog's own handling.
				case 16:
				case 17:
				case 450:
					if(null != m_dialogPay)
					{
						m_dialogPay.dismiss();
					}
					break;
					
				case 19:
					// Re-runs initData, which clears the QR image.
					initData();
					break;
					
				case 32:
					// Passes a null bitmap, so even state 1 shows the QR layout without a new
					// image.
					setQrCode(vendEventInfo.m_lParam1, null);
					break;
					
				case 34:
					// m_lParam1 carries the seconds left. Zero or less closes the dialog; a
					// positive value is written onto the back button.
					if(vendEventInfo.m_lParam1 <= 0)
					{
						if(null != m_dialogPay)
						{
							m_dialogPay.dismiss();
						}
					}else{
						//*** 设置支付时间 ***/
						setPayTime(vendEventInfo.m_lParam1);
					}
					break;
					
				case 100:
					// Always shows the failure view, whatever the event parameters are.
					setQrCode(-1, null);
					break;
					
				case 108:
					setQrCode(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
					break;
					
				case 220:
					// m_lParam4 is the message that a -1 state shows as a toast.
					setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
					break;
					
				// State 2 goes to setQrCodeEc with m_lParam2 as the slot number, flagged true only
				// in single-QR mode. Other states show the getECommerceQRCode bitmap through
				// setQrCode.
				case 230:
					if(TcnShareUseData.getInstance().isShowSingleQRCode())
					{
						if(2 == vendEventInfo.m_lParam1)
						{
							setQrCodeEc(true,vendEventInfo.m_lParam1,vendEventInfo.m_lParam2);
						}else{
							setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getECommerceQRCode());
						}
					}else{
						if(2 == vendEventInfo.m_lParam1)
						{
							setQrCodeEc(false,vendEventInfo.m_lParam1,vendEventInfo.m_lParam2);
						}else{
							setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getECommerceQRCode());
						}
					}
					break;
					
				// Both branches make the same call, so the single-QR setting does not change the
				// result here. The same holds for event 572.
				case 570:
					if(TcnShareUseData.getInstance().isShowSingleQRCode())
			    	{
						setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getICBCBitmap());
			    	}else{
			    		setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getICBCBitmap());
					}
					break;
					
				case 572:
					if(TcnShareUseData.getInstance().isShowSingleQRCode())
			    	{
						setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getUnionBitmapZg());
			    	}else{
			    		setQrCode(vendEventInfo.m_lParam1,TcnVendIF.getInstance().getUnionBitmapZg());
			    	}
					break;
				default:
					break;
			}
		}
    }
    
    /**
     * 界面事件监听器
     */
    private class ButtonClick implements View.OnClickListener
    {
		@Override
		public void onClick(View v) {
			// The id check keeps clicks from other views from acting. reqEndEffectiveTime is sent
			// to TcnVendIF before the dialog is dismissed.
			if(v.getId() == R.id.pay_back)								//*** 返回按钮 ***/ 
			{
				TcnVendIF.getInstance().reqEndEffectiveTime();
				//关闭界面
				TcnVendIF.getInstance().LoggerDebug(TAG, "onClick,dismiss()");
				if(null != m_dialogPay)
				{
					m_dialogPay.dismiss();
				}
				
			}
		}
    }
    
    /**
     * Only attaches a listener that dismisses the dialog when anim_pay ends; it does not start the
     * animation. It does nothing unless the screen inch matches SCREEN_INCH[1] and initAnim loaded
     * anim_pay. A later call replaces the listener, and deInit removes it.
     */
    public void anim()
    {
    	if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))
    	{
    		if(anim_pay!=null)
        	{
        		anim_pay.setAnimationListener(new Animation.AnimationListener() {
    				
    				@Override
    				public void onAnimationStart(Animation animation) {
    					
    				}
    				
    				@Override
    				public void onAnimationRepeat(Animation animation) {
    					
    				}
    				
    				@Override
    				public void onAnimationEnd(Animation animation) {
    					// m_dialogPay is used without a null check here, so init must have run
    					// before the animation ends.
    					m_dialogPay.dismiss();
    				}
    			});
        	}
    	}
    }


	public void setButtonBackEnable(boolean status) {
		// Does nothing once deInit has cleared the button.
		if(m_btn_back!=null)
		{
			m_btn_back.setEnabled(status);
		}
	}
}
