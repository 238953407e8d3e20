/*
 * Runs the payment screen of a shopping-cart dialog. The shared instance binds its view fields to
 * the dialog given to init, then sizes and places the dialog window by screen type. show registers
 * a vend event listener, asks for a QR code for the cart's slot numbers and draws the waiting
 * state. Incoming vend events then replace the loading spinner with a QR bitmap or a load-fail
 * state, put a countdown on the back button, or dismiss the dialog. dismissDialog unregisters the
 * listener, resets the QR area for the next use and closes the trade. Calls must come in the order
 * init, show, dismissDialog, because show and the listener use view fields that only init fills.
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
import com.tallanor.vending.shopcar.CommualCarData;
import com.tallanor.vending.shopping.FragmentSelectionShopcarDaMi;

import java.math.BigDecimal;

/**
 * One object is shared through getInstance. Every init call rebinds all view fields to the dialog
 * passed in, so the state always belongs to the dialog that was bound last.
 */
public class PayLandShoppingCartDami
{
    /**
     * Created lazily by getInstance and kept for the life of the process. deInit drops view
     * references but keeps this instance.
     */
    private static PayLandShoppingCartDami m_Instance = null;
    
    private static final String TAG = "PayLandShoppingCartDami";
    
    /**
     * Size used for the span in getSpanPayTimeString. It starts at 20, and init lowers it to 16
     * for screen types 1 and 3 and to 14 for type 16. The span is cached on first use, so a size
     * change made later does not reach a span that already exists.
     */
    private int m_iPageSmallFont = 20;
    private TextView single_sp_name;//名称
    private TextView single_hdh;//货道号
    private TextView tv_shopping_num_view;//数量
    private TextView tv_shopping_price_view;//价格
    private TextView tv_shopping_price_view_b;//总价
    private TextView single_zt;//状态
    /**
     * Reused by getSpanPayTimeString, which clears the text and spans on each call instead of
     * creating a new builder.
     */
    private SpannableStringBuilder m_stringBuilder = null;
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
    
    private ImageView alilogo = null;
    private ImageView wxlogo = null;
    private ImageView jdlogo = null;
    // 加载
    private TextView m_pay_loading_tips_wx = null;
    
    private RotateAnimation m_AnimLoad = null;
    
    private Animation m_AnimGoods = null;
    private Animation anim_pay;
    
    private Context m_context = null;
    private BigDecimal sumPay;
    private DialogPayLandShoppingCartDami m_dialogPay = null;

    private FragmentSelectionShopcarDaMi dm_fragmentSelection;
    /**
     * The same listener object is registered in show and unregistered in dismissDialog, so each
     * registration can be removed by reference.
     */
    private VendListener m_vendListener = new VendListener();
    
    private ButtonClick m_BtnClickListener = new ButtonClick();
    View contentView;
    
    /**
     * Synchronized so that two threads making the first call at the same time still end up with a
     * single instance.
     */
    public static synchronized PayLandShoppingCartDami getInstance()
    {
        if (m_Instance == null)
        {
            m_Instance = new PayLandShoppingCartDami();
        }
        return m_Instance;
    }
    
    /**
     * Inflates the layout id supplied by UICommon, makes it the dialog's content, and only then
     * looks up views through the dialog. The findViewById calls return views only after
     * setContentView, so they must stay in this order. The method must also run before show and
     * dismissDialog, which use these fields without null checks.
     */
    public void init(DialogPayLandShoppingCartDami dialog, BigDecimal sumPay, Context context) {
        m_context = context;
        this.sumPay = sumPay;
        TcnVendIF.getInstance().LoggerDebug(TAG, "getPayShoppingCartLayout()==");
        
        contentView =
                View.inflate(m_context, UICommon.getInstance().getPayShoppingDamiLayout(), null);

        dialog.setContentView(contentView);
        dm_fragmentSelection = new FragmentSelectionShopcarDaMi();
        m_dialogPay = dialog;
        
        m_pay_goods_price = (TextView) dialog.findViewById(R.id.pay_goods_price);
        // The price view is hidden here, but initDataEmpty still writes placeholder text into it
        // on dismissal.
        m_pay_goods_price.setVisibility(View.GONE);
        
        m_pay_loading_wx = (ImageView) dialog.findViewById(R.id.pay_loading_wx);
        m_pay_qrcode_load_layout_wx =
                (RelativeLayout) dialog.findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_layout_wx = (RelativeLayout) dialog.findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_wx = (TcnImageView) dialog.findViewById(R.id.pay_qrcode_wx);
        m_pay_loading_tips_wx = (TextView) dialog.findViewById(R.id.pay_loading_tips_wx);
        
        pay_advert_image = (TcnImageView) dialog.findViewById(R.id.pay_advert_image);
        
        pay_img_logo = (LinearLayout) dialog.findViewById(R.id.pay_img_logo);
        pay_text_tips = (TextView) dialog.findViewById(R.id.pay_text_tips);
        
    //结算界面 初始化
        single_hdh = (TextView) dialog.findViewById(R.id.single_hdh);
        tv_shopping_num_view = (TextView) dialog.findViewById(R.id.tv_shopping_num_view);
        tv_shopping_price_view = (TextView) dialog.findViewById(R.id.tv_shopping_price_view);
        tv_shopping_price_view_b = (TextView) dialog.findViewById(R.id.tv_shopping_price_view_b);
        single_sp_name = (TextView) dialog.findViewById(R.id.single_sp_name);
        single_zt = (TextView) dialog.findViewById(R.id.single_zt);

        
        alilogo = (ImageView) dialog.findViewById(R.id.alilogo);
        wxlogo = (ImageView) dialog.findViewById(R.id.wxlogo);
        jdlogo = (ImageView) dialog.findViewById(R.id.jdlogo);
        // Logo visibility is applied only when the configured screen inch equals SCREEN_INCH[1].
        // Each logo follows its own open flag, and the null checks allow layouts that lack a logo.
        // Any exception is only logged, so the logos keep whatever visibility they had at that
        // point.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            try {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
                if (jdlogo != null) {
                    if (TcnShareUseData.getInstance().isJidongOpen())
                    {
                        jdlogo.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        jdlogo.setVisibility(View.GONE);
                    }
                }
                
                if (alilogo != null) {
                    if (TcnShareUseData.getInstance().isAliPayOpen())
                    {
                        alilogo.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        alilogo.setVisibility(View.GONE);
                        
                    }
                }
                
                if (wxlogo != null) {
                    if (TcnShareUseData.getInstance().isWeixinOpen())
                    {
                        wxlogo.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        wxlogo.setVisibility(View.GONE);
                    }
                }
                
            } catch (Exception e) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }
        
        m_btn_back = (Button) dialog.findViewById(R.id.pay_back);
        m_btn_back.setOnClickListener(m_BtnClickListener);
        
        UICommon.getInstance().setPayShow(true);
        
        // Must run before show, because startAnimLoad starts m_AnimLoad, which this call creates.
        initAnim(context);
        
        Window window = dialog.getWindow();
        
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        
        // Sets the default placement on the side opposite the advert. Screen types 8 and 10 later
        // force bottom gravity whatever this flag says.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom())
        {
            window.setGravity(Gravity.TOP);
        }
        else
        {
            
            window.setGravity(Gravity.BOTTOM);
        }
        
        
        // A width of -1 is MATCH_PARENT. Heights and offsets are fixed pixel values per screen
        // type, and any type not listed keeps the window's current height. For example, type 1 in
        // full screen gets height 1290, y offset 35 and small font 16, while the same type without
        // full screen gets height 858.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());
        if (5 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 1397;
        }
        else if (6 == TcnVendIF.getInstance().getScreenType())
        {
            // Type 6 changes the height only in full screen (-1, MATCH_PARENT); otherwise the
            // height is left untouched.
            if (TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = -1;
            }
            
        }
        else if (1 == TcnVendIF.getInstance().getScreenType())
        {
            if (TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 1290;
            }
            else
            {
                lp.height = 858;
            }
            lp.y = 35;
            m_iPageSmallFont = 16;
        }
        else if (2 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 698;
            lp.y = 35;
        }
        else if (3 == TcnVendIF.getInstance().getScreenType())// (768*1366)
        {
            // Both branches give 998, so the full-screen flag makes no difference for this type.
            if (TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 998;
            }
            else
            {
                lp.height = 998;
            }
            TcnVendIF.getInstance().LoggerDebug(TAG, "SCREEN_TYPE_S768X1366");
            m_iPageSmallFont = 16;
        }
        else if (4 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 698;
            lp.y = 35;
        }
        else if (11 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 490;
        }
        else if (9 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 780;
        }
        else if (7 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 628;
        }
        else if (8 == TcnVendIF.getInstance().getScreenType())
        {
            // Types 8 and 10 replace the full width with a fixed width and an x offset, giving a
            // box that is not full width, anchored at the bottom.
            lp.width = 604;
            lp.x = 420;
            lp.height = 560;
            window.setGravity(Gravity.BOTTOM);
        }
        else if (10 == TcnVendIF.getInstance().getScreenType())
        {
            lp.width = 750;
            lp.x = 430;
            lp.height = 750;
            window.setGravity(Gravity.BOTTOM);
        }
        else if (13 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 952;
            lp.y = 49;
        }
        else if (14 == TcnVendIF.getInstance().getScreenType())
        {
            if (TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 1600;
            }
            else
            {
                lp.height = 1010;
            }
            lp.y = 40;
        }
        else
        if (15 == TcnVendIF.getInstance().getScreenType())
        {
            lp.height = 660;
            lp.y = 30;
        }
        else if (16 == TcnVendIF.getInstance().getScreenType())
        {
            if (TcnShareUseData.getInstance().isFullScreen())
            {
                lp.height = 1220;
            }
            else
            {
                lp.height = 815;
            }
            
            lp.y = 30;
            m_iPageSmallFont = 14;
            
        }
        
        lp.dimAmount = 0;// 去背景遮盖
        // Changes made to lp take effect only once they are written back here, so all size and
        // offset settings must come before this line.
        window.setAttributes(lp);
        
        // Loads the pay advert only after pay_advert_image has been looked up; setBitmapPay
        // returns at once while that field is null.
        setBitmapPay();
        
    }
    
    public void setSumPay(BigDecimal sumPay) {
        this.sumPay = sumPay;
    }
    
    /**
     * The listener is registered before the QR request is sent, so replies to that request find it
     * already in place.
     */
    public void show()
    {
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().LoggerDebug(TAG, "pay,货道："+  CommualCarData.getInstall().getListShopSlotNosList());
        TcnVendIF.getInstance().reqShopCarQrcode(CommualCarData.getInstall().getListShopSlotNosList());
//付款界面赋值
        initShow();
        TcnVendIF.getInstance().LoggerDebug(TAG, "name:"+  CommualCarData.getInstall().getNameOne());
        // String.valueOf turns a null name into the text "null" rather than throwing.
        single_sp_name.setText(String.valueOf( CommualCarData.getInstall().getNameOne()));
        UICommon.getInstance().setPayShow(true);
        // The refund flag set here is read by closeTrade when the dialog is dismissed.
        UICommon.getInstance().setCanRefund(true);
        
    }
    
    /**
     * Unregisters the listener before the reset, so later vend events no longer redraw the views
     * while initDismiss puts them back to their waiting state.
     */
    public void dismissDialog()
    {
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
        UICommon.getInstance().setPayShow(false);
        
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        initDismiss();
        
    }
    
    /**
     * Stops animations, detaches listeners and clears image bitmaps before dropping the
     * references. After this, show or dismissDialog would dereference null fields until init runs
     * again.
     */
    public void deInit() {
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
        
        // 加载
        m_pay_loading_tips_wx = null;
        m_AnimLoad = null;
        m_AnimGoods = null;

    }
    
    private void initAnim(Context context)
    {
        // Turns the loading image one full turn around its own centre every 1500 ms, repeating
        // without end. The linear interpolator keeps the speed constant across the turn.
        m_AnimLoad = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);
        // Screen type 5 loads only the top translate animation and returns, so anim_pay stays as
        // it was and anim() may find nothing to attach to.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
            return;
        }

        // On a first init anim_pay is still null, so the else branch runs and loads both
        // animations. The first branch is reached only on a later init, off SCREEN_INCH[1], while
        // anim_pay survives from an earlier init.
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);

        } else {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        }
    }
    // 支付界面显示
    private void initShow() {
        // The QR layout starts hidden, so the loading area is what shows until an event delivers a
        // code.
        m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        String paySystemType = TcnShareUseData.getInstance().getQrCodeShowType();
        // QR show type 4 hides both the loading area and the QR area. Type 10 reuses wxlogo to
        // show the unionpay image and makes the other logos INVISIBLE, which keeps their space in
        // the layout.
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(paySystemType)) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        } else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(paySystemType)) {
            if (alilogo != null) {
                alilogo.setVisibility(View.INVISIBLE);
            }
            // 仅显示银联标志
            if (wxlogo != null) {
                wxlogo.setBackground(null);
                wxlogo.setImageResource(R.mipmap.app_logo_unionpay);
                wxlogo.setVisibility(View.VISIBLE);
            }
            if (jdlogo != null) {
                jdlogo.setVisibility(View.INVISIBLE);
            }
        } else if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            // In single-QR mode under PAY_SYSTEM_TYPE[0], an open AliPay flag hides both QR areas.
            // startAnimLoad and initDismiss test the same condition, so the spinner is not started
            // or restored in that case.
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                } else {
                    TcnShareUseData.getInstance().isWeixinOpen();
                }
            }
        } else {
            TcnShareUseData.getInstance().isUnionQRCodeOpen();
            // The loading area is hidden only when all four scan-payment flags are off.
            if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen() && !TcnShareUseData.getInstance().isJidongOpen() && !TcnShareUseData.getInstance().isUnionQRCodeOpen())
            {
                // 未开启任何扫码支付时隐藏加载区域
                if (m_pay_qrcode_load_layout_wx != null)
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            }
        }


        // 无二维码提示 是否显示 show notice text /hide qrcode logo
        if (TcnVendIF.getInstance().isNotHasQrCode()) {
            // 隐藏二维码Logo
            if (pay_img_logo != null) {
                pay_img_logo.setVisibility(View.GONE);
            }
            // 显示提示性文本
            if (pay_text_tips != null) {
                pay_text_tips.setVisibility(View.VISIBLE);
                // The tip text comes from the stored pay tips at each show, so a configuration
                // change is picked up the next time the dialog opens.
                pay_text_tips.setText(TcnShareUseData.getInstance().getPayTips());
            }
        }

        // 获取时的状态
        initData();
        // 开启动画
        startAnimLoad();

    }

    /**
     * Clears the previous QR bitmap so an old code is not shown while a new one loads. Vend event
     * 19 calls this again to refresh.
     */
    private void initData() {
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
        }

        // 获取待支付商品的信息
        setGoodsImage();
        if (!TcnShareUseData.getInstance().isShowSingleQRCode()) {
            TcnShareUseData.getInstance().isWeixinOpen();
            TcnShareUseData.getInstance().isAliPayOpen();
        }
    }
//取消支付需要关闭这些东西
    private void initDismiss() {
        // 界面初始值设置
        initDataEmpty();
        // 二维码动画加载结束
        stopAnimLoad();
        // 关闭交易
        closeTrade();
        // 支付界面隐藏，面板补全
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            // Puts the spinner layout back, with a null QR image, for the next show. It uses the
            // same single-QR and PAY_SYSTEM_TYPE[0] conditions that decide whether initShow and
            // startAnimLoad use the spinner.
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                if (!TcnShareUseData.getInstance().isAliPayOpen()) {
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
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }
            TcnShareUseData.getInstance().isAliPayOpen();
        }

        // Resets the spinner image and tip, because the failure path of setQrCode replaces them
        // with juy and the load-fail text.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading);

        TcnVendIF.getInstance().LoggerDebug(TAG, "initDismiss()，dismissDialog()");

    }
    /**
     * Resets the price text to the base price string each time the dialog is dismissed.
     */
    private void initDataEmpty() {
        // 价格为空
        m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
        setGoodsImage();

    }

    /**
     * Shows the advert area whenever an advert is configured. The bitmap is replaced only when a
     * non-null one is available, so otherwise the image already in the view stays. INVISIBLE keeps
     * the area's space when no advert is configured.
     */
    public void setBitmapPay() {
        if (pay_advert_image == null) {
            return;
        }
        if (TcnVendIF.getInstance().isHasPayAdvert()) {
            pay_advert_image.setVisibility(View.VISIBLE);
            if (TcnVendIF.getInstance().getPayBitmap() != null)
                pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
        } else {
            pay_advert_image.setVisibility(View.INVISIBLE);
        }
    }

    private void setGoodsImage() {

        Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (coilInfo == null) {
            return;
        }
        String sImageName = coilInfo.getImg_url();
        if (sImageName != null && "".equals(sImageName)) {
        }

    }
    // 停止商品动画
    private void stopAnimGoods()
    {

        if (m_AnimGoods != null)
        {
            m_AnimGoods.cancel();
        }
    }

    // 动画启动
    private void startAnimLoad() {
        // 单二维码支持逻辑
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            // The spinner turns only when QR payment is available. In single-QR mode under
            // PAY_SYSTEM_TYPE[0] it also needs AliPay to be closed, matching the case where
            // initShow leaves the loading area visible.
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (!TcnShareUseData.getInstance().isAliPayOpen()) {
                        if (m_pay_loading_wx != null)
                            m_pay_loading_wx.startAnimation(m_AnimLoad);
                    }
                } else {
                    if (m_pay_loading_wx != null)
                        m_pay_loading_wx.startAnimation(m_AnimLoad);
                }
            }
        } else {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (m_pay_loading_wx != null)
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
            }
        }

    }

    // 停止二维码动画加载
    private void stopAnimLoad() {
        // The animation is cancelled and also cleared from the view, so no transform stays on the
        // image after it stops.
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
    }

    /**
     * Dispatches on m_iEventID. For the QR events m_lParam1 is a status passed to setQrCode, where
     * 1 shows the code and any other value shows the load-fail state.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo poEventInfo) {
            switch (poEventInfo.m_iEventID) {
                case 11://微信二维码
                {
                    setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                }
                break;
                case 12://支付宝二维码
                {
                    setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                }
                break;
                case 16:
                case 17: {
                    if (m_dialogPay != null) {
                        m_dialogPay.dismiss();
                    }
                }
                break;
                case 19://刷新数据
                {
                    initData();
                }
                break;
                // Passes a null bitmap. With status 1 the QR area becomes visible without a new
                // image being set; any other status draws the fail state.
                case 32: {
                    setQrCode(poEventInfo.m_lParam1, null);
                }
                break;
                case 34: {
                    // 支付倒计时，结束时关闭弹框
                    if (poEventInfo.m_lParam1 > 0) {
                        setPayTime(poEventInfo.m_lParam1);
                    } else {

                        if (m_dialogPay != null) {
                            m_dialogPay.dismiss();
                        }
                    }
                }
                break;
                case 100: {
                    // Uses status -1, which is never 1, so this event always draws the load-fail
                    // state.
                    setQrCode(-1, null);
                }
                break;
                case 108://多合一二维码
                {
                    setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                }
                break;
                case 220://银联二维码
                {
                    // m_lParam4 carries the message text, which setQrCodeUnion shows as a toast
                    // when the status is -1.
                    setQrCodeUnion(poEventInfo.m_lParam1, poEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                }
                break;
                case 230://电商二维码
                {
                    // Status 2 goes to setQrCodeEc with the mode flag and m_lParam2 as the coil
                    // number. Any other status goes to setQrCode with the e-commerce code, so
                    // status 1 shows that code.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == poEventInfo.m_lParam1) {
                            setQrCodeEc(true, poEventInfo.m_lParam1, poEventInfo.m_lParam2);
                        } else {
                            setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == poEventInfo.m_lParam1) {
                            setQrCodeEc(false, poEventInfo.m_lParam1, poEventInfo.m_lParam2);
                        } else {
                            setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }

                    }
                }
                break;
                case 450: {
                    if (m_dialogPay != null) {
                        m_dialogPay.dismiss();
                    }
                }
                break;
                case 570: {
                    // Both branches make the same call, so single-QR mode does not change how this
                    // event is handled; the same holds for event 572.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                }
                break;
                case 572: {
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCode(poEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                }
                break;
                default:
                    break;
            }

        }

    }

    /**
     * For status -1, shows the supplied text as a toast first, then lets setQrCode draw the fail
     * state, since -1 is not 1.
     */
    private void setQrCodeUnion(int nStatus, String code, Bitmap bitmap) {
        if (-1 == nStatus) {
            TcnUtilityUI.getToast(m_context, code);
        }
        setQrCode(nStatus, bitmap);
    }

    /**
     * Same steps as setQrCodeUnion: toast the text on status -1, then hand over to setQrCode.
     */
    private void setQrCodeUnionApp(int nStatus, String code, Bitmap bitmap) {
        if (-1 == nStatus) {
            TcnUtilityUI.getToast(m_context, code);
        }
        setQrCode(nStatus, bitmap);
    }

    /**
     * In single-QR mode, status 2 switches to the QR area without setting a bitmap. It falls back
     * to the load-fail state when getCoilInfo finds nothing for the coil number, and any other
     * status draws the fail state directly.
     */
    private void setQrCodeEc(boolean isSingleQRCode, int nStatus, int coilNumber) {
        if (isSingleQRCode) {
            // 关闭动画
            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.clearAnimation();
            }

            if (2 == nStatus) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.GONE);

                if (TcnVendIF.getInstance().getCoilInfo(coilNumber) == null) {
                    // 更新UI
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);

                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                // 更新UI
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);

                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
            return;
        } else {
            if (2 == nStatus) {
                TcnVendIF.getInstance().getCoilInfo(coilNumber);// 获取商道信息
            }
        }
    }

    /**
     * 设置二维码
     */
    private void setQrCode(int nStatus, Bitmap bitmap) {
        // Clears the spinner animation first in every case. Status 1 swaps the loading layout for
        // the QR layout. The bitmap is set only if it is non-null and not recycled, because
        // drawing a recycled bitmap throws; otherwise the view keeps its current image. Any other
        // status shows the juy image and the load-fail text, which initDismiss puts back to the
        // loading image and text.
        Log.d("PayShoppingCart", "setQrCode");
        // 关闭动画
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }

        if (1 == nStatus) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setVisibility(View.GONE);
            if (bitmap != null && !bitmap.isRecycled()) {
                m_pay_qrcode_wx.setImageBitmap(bitmap);
            }
        } else {
            // 更新UI
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);

            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 在返回按钮上显示剩余支付时间
     */
    private void setPayTime(int val) {
        // Returns when init has not yet supplied a context. On SCREEN_INCH[1] a value of 30 gives
        // the back text followed by "(30s)"; every other case gives the back text, a space and
        // "30", because both screen-type branches build the same string.
        if (m_context == null) {
            return;
        }

        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + val + "s)");
        } else {
            if (5 == TcnVendIF.getInstance().getScreenType())
            {
                m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + val);
            } else {
                m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + val);
            }
        }
    }

    /**
     * Builds the start tip, a space, the value, a space and the end tip, then appends the not-back
     * tip. The size span covers only that last part, from startIndex, the length just before it
     * was appended, to the end. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of
     * that part from taking the span.
     */
    private SpannableStringBuilder getSpanPayTimeString(int val) {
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
        m_stringBuilder.append(String.valueOf(val));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

        int startIndex = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int endIndex = m_stringBuilder.length();

        m_stringBuilder.setSpan(m_textSizeSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return m_stringBuilder;
    }

    /**
     * 关闭交易
     */
    private void closeTrade()
    {
        // Passes the refund flag that show sets to true through UICommon.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * Reacts only to the pay_back id. It requests the end of the effective time before dismissing
     * the dialog.
     */
    private class ButtonClick implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.pay_back)
            {
                TcnVendIF.getInstance().reqEndEffectiveTime();
                TcnVendIF.getInstance().LoggerDebug(TAG, "onClick,dismiss()");
                if (m_dialogPay != null)
                {
                    m_dialogPay.dismiss();
                }
            }

        }

    }
    /**
     * Only on SCREEN_INCH[1], and only when initAnim has loaded anim_pay, this attaches a listener
     * that dismisses the pay dialog when anim_pay ends. It does not start the animation, and
     * deInit removes the listener again.
     */
    public void anim() {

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

}
