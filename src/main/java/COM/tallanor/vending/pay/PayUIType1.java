/*
 * Builds and runs the pay dialog of the vending UI. It inflates a layout into a DialogPay and
 * sizes and places the window by screen type. It shows the selected slot's name, aisle or key
 * number, price and picture beside one or two QR panels named wx and ali. The singleton is set up
 * by init. Then show registers a listener with TcnVendIF and fills the views, and dismissDialog
 * unregisters it, resets the views and closes the trade. Vend events carry a result code in
 * m_lParam1 and choose which panel receives which TcnVendIF bitmap. The UICommon pay-showing flag
 * guards against a second dismiss, and deInit drops view references and stops animations.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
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

/**
 * Used as a single shared instance whose view fields point into the dialog last passed to init.
 * Many methods dereference those fields without null checks, so init must run before show or any
 * vend event arrives.
 */
public class PayUIType1{

    private static final String TAG = "PayUIType1";

    /**
     * Created lazily by getInstance and never cleared here, so after deInit the same instance is
     * reused by a later init.
     */
    private static PayUIType1 m_Instance = null;

    /**
     * Font size in pixels for the smaller tail of the countdown text. init lowers it to 16 for
     * screen types 1 and 3 and to 14 for type 16. It is read only when getSpanPayTimeString first
     * creates m_textSizeSpan.
     */
    private int                         m_iPageSmallFont                = 20;

    /**
     * Reused by getSpanPayTimeString, which clears and refills it on each call, so a value it
     * returned earlier changes on the next call.
     */
    private SpannableStringBuilder      m_stringBuilder                 = null;

    /**
     * Created once on first use, so it keeps the m_iPageSmallFont value current at that moment
     * even if a later init changes the font.
     */
    private AbsoluteSizeSpan            m_textSizeSpan                  = null;

    private Button         m_btn_back             = null;
    /**
     * Holds the spinner and tip of the wx panel. It is hidden when a code is shown and made
     * visible again in initDismiss.
     */
    private RelativeLayout m_pay_qrcode_load_layout_wx     = null;
    private RelativeLayout m_pay_qrcode_load_layout_ali     = null;
    private TextView       m_pay_goods_name       = null;
    private TextView       m_pay_goods_slotno     = null;
    private TextView       m_pay_goods_price1     = null;
    private TextView       m_pay_goods_price2     = null;
    private ImageView      m_pay_goods_picture    = null;

    /**
     * QR image views. initData and initDismiss set them to a null bitmap so a previous code does
     * not carry over into the next show.
     */
    private TcnImageView m_pay_qrcode_wx         = null;
    private TcnImageView m_pay_qrcode_ali         = null;
    private ImageView    m_pay_loading_wx        = null;
    /**
     * Logo views looked up in init. initShow changes them per QR show type and null-checks each
     * one, since findViewById returns null when the inflated layout lacks the id.
     */
    private ImageView alilogo1,alilogo2,wxlogo1,wxlogo2;
    private ImageView jdlogo2;

    private TextView       m_pay_loading_tips_wx   = null;
    private TextView       m_pay_loading_tips_ali   = null;
    /**
     * One rotation shared by both spinners: built in initAnim, started in startAnimLoad, cancelled
     * in stopAnimLoad.
     */
    private RotateAnimation m_AnimLoad             = null;
    /**
     * Entry animation for the goods picture. initAnim chooses its resource from the screen type
     * and the screen inch setting.
     */
    private Animation       m_AnimGoods            = null;

    private TcnImageView    pay_advert_image            = null;

    /**
     * Set by init and used for every string lookup and toast. setPayTime returns early while it is
     * still null.
     */
    private Context         m_context              = null;
    /**
     * Dialog given to init. The back button, vend events 16, 17, 34 and 450, and the end of
     * anim_pay all call dismiss on it.
     */
    private DialogPay       m_dialogPay            = null;
    /**
     * Both listener objects are created once with the singleton, so show and dismissDialog
     * register and unregister the same object every time.
     */
    private ButtonClick     m_BtnClickListener     = new ButtonClick();
    private VendListener    m_vendListener         = new VendListener();

    private ImageView m_pay_loading_ali;
    /**
     * Animation played by anim() on the goods picture. It is loaded in initAnim, and deInit
     * removes its listener and drops the reference.
     */
    private Animation anim_pay;



    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public static synchronized PayUIType1 getInstance() {
        if (m_Instance == null) {
            m_Instance = new PayUIType1();
        }
        return m_Instance;
    }

    /**
     * 初始化窗口
     *
     */
    public void init(final DialogPay dialog, final Context context) {
        // Stored first because View.inflate on the next line and every later text lookup need it.
        this.m_context = context;
        // getPayLayout picks the layout from the screen inch setting. Every lookup below goes
        // through the dialog, so they depend on this view being set as its content first.
        View ll = View.inflate(m_context, getPayLayout(), null);
        dialog.setContentView(ll);
        this.m_dialogPay = dialog;
        m_pay_goods_picture = (ImageView) dialog.findViewById(R.id.pay_goods_picture);
        m_pay_goods_name = (TextView) dialog.findViewById(R.id.pay_goods_name);
        m_pay_goods_slotno = (TextView) dialog.findViewById(R.id.pay_goods_slotno);
        m_pay_goods_price1 = (TextView) dialog.findViewById(R.id.pay_goods_price1);
        m_pay_goods_price2 = (TextView) dialog.findViewById(R.id.pay_goods_price2);
        m_pay_loading_wx = (ImageView) dialog.findViewById(R.id.pay_loading_wx);
        m_pay_qrcode_load_layout_wx = (RelativeLayout) dialog.findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_wx = (TcnImageView) dialog.findViewById(R.id.pay_qrcode_wx);
        m_pay_loading_tips_wx = (TextView) dialog.findViewById(R.id.pay_loading_tips_wx);
        m_pay_loading_ali = (ImageView) dialog.findViewById(R.id.pay_loading_ali);
        m_pay_qrcode_load_layout_ali = (RelativeLayout) dialog.findViewById(R.id.pay_qrcode_load_layout_ali);
        m_pay_qrcode_ali = (TcnImageView) dialog.findViewById(R.id.pay_qrcode_ali);
        m_pay_loading_tips_ali = (TextView) dialog.findViewById(R.id.pay_loading_tips_ali);
        pay_advert_image = (TcnImageView) dialog.findViewById(R.id.pay_advert_image);


        // These may be null when the chosen layout has no such id; initShow checks each before
        // use.
        alilogo1=(ImageView) dialog.findViewById(R.id.alilogo1);
        wxlogo1=(ImageView) dialog.findViewById(R.id.wxlogo1);
        wxlogo2=(ImageView) dialog.findViewById(R.id.wxlogo2);
        alilogo2=(ImageView) dialog.findViewById(R.id.alilogo2);
        jdlogo2=(ImageView) dialog.findViewById(R.id.jdlogo2);

        // Only under SCREEN_INCH[1] are the first-row logos switched by the pay-open flags. If a
        // view is missing, setVisibility on the null result throws, the catch logs it, and the
        // remaining logo updates in this block are skipped.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            try{
                TcnVendIF.getInstance().LoggerDebug(TAG,"pay logo start");
                if(TcnShareUseData.getInstance().isJidongOpen()){
                    dialog.findViewById(R.id.jdlogo1).setVisibility(View.VISIBLE);
                }

                else{
                    dialog.findViewById(R.id.jdlogo1).setVisibility(View.GONE);
                }

                if(TcnShareUseData.getInstance().isAliPayOpen()){
                    dialog.findViewById(R.id.alilogo1).setVisibility(View.VISIBLE);
                }

                else{
                    dialog.findViewById(R.id.alilogo1).setVisibility(View.GONE);

                }
                if(TcnShareUseData.getInstance().isWeixinOpen()){
                    dialog.findViewById(R.id.wxlogo1).setVisibility(View.VISIBLE);
                }
                else{
                    dialog.findViewById(R.id.wxlogo1).setVisibility(View.GONE);
                }

            }catch(Exception e){TcnVendIF.getInstance().LoggerDebug(TAG,"pay logo null");}
        }
        // ButtonClick acts only on the pay_back id, and this is the only view given it here.
        m_btn_back = (Button) dialog.findViewById(R.id.pay_back);
        m_btn_back.setOnClickListener(m_BtnClickListener);

        // Animations are rebuilt on each init. Whether anim_pay already holds an earlier animation
        // changes which goods animation initAnim picks.
        initAnim(m_context);

        /**
         * 设置dialog的位置
         */
        Window window = dialog.getWindow();
        // The window animation resource is resolved through Resources.getAnimResourceID rather
        // than passed as the raw R id.
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        // 广告在屏幕底部时窗口靠上显示
        if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()){
            window.setGravity(Gravity.TOP);
        }else{
            window.setGravity(Gravity.BOTTOM);
        }
        //下面可以设置x，y，这样就可以控制到任意位置
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width by default; only screen types 8 and 10 narrow the window and set x.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Height and offset depend on the screen type. y is measured from the gravity edge chosen
        // above, and a type not listed keeps the window's existing height. Example: type 14 in
        // full-screen mode gets height 1600 and y 40, otherwise height 1010 and y 40.
        if( 5 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 1397;
        }else if( 6 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 980;
            params.y = 50;
        }else if( 1 == TcnVendIF.getInstance().getScreenType() ){
            if( TcnShareUseData.getInstance().isFullScreen() ){
                params.height = 1290;
            }else{
                params.height = 998;
            }
            // Screen types 1, 3 and 16 also shrink the small countdown font used by
            // getSpanPayTimeString.
            m_iPageSmallFont = 16;
        }else if( 2 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 698;
            params.y = 35;
        }else if( 3 == TcnVendIF.getInstance().getScreenType() ){
            if( TcnShareUseData.getInstance().isFullScreen() ){
                params.height = 1296;
            }else{
                params.height = 998;
            }
            m_iPageSmallFont = 16;
        }else if( 4 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 698;
            params.y = 35;
        }else if( 11 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 490;
        }else if( 9 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 780;
        }else if( 7 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 628;
        }else if( 8 == TcnVendIF.getInstance().getScreenType() ){
            // Types 8 and 10 set their own width, x and height, and force bottom gravity whatever
            // the advert position chose above.
            params.width = 604;
            params.x = 420;
            params.height = 560;
            window.setGravity(Gravity.BOTTOM);
        }else if( 10 == TcnVendIF.getInstance().getScreenType() ){
            params.width = 750;
            params.x = 430;
            params.height = 750;
            window.setGravity(Gravity.BOTTOM);
        }else if( 13 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 952;
            params.y = 49;
        }else if( 14 == TcnVendIF.getInstance().getScreenType() ){
            if( TcnShareUseData.getInstance().isFullScreen() ){
                params.height = 1600;
            }else{
                params.height = 1010;
            }
            params.y = 40;
        }else if( 15 == TcnVendIF.getInstance().getScreenType() ){
            params.height = 660;
            params.y = 30;
        }else if( 16 == TcnVendIF.getInstance().getScreenType() ){
            if( TcnShareUseData.getInstance().isFullScreen() ){
                params.height = 1220;
            }else{
                params.height = 815;
            }
            params.y = 30;
            m_iPageSmallFont = 14;
        }

        params.dimAmount = 0f;  // 周围背景不变暗

        // The attributes are applied only here, so any later change to params would not reach the
        // window without another setAttributes call.
        window.setAttributes(params);

        // The advert image is placed now so it is ready before show. setBitmapPay is public and
        // can be called again to refresh it.
        setBitmapPay();
    }

    public void show() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        // 注册事件监听
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // 初始化展示窗口数据
        initShow();

        // dismissDialog checks the pay-showing flag, so a dismiss without a prior show does
        // nothing. Refund permission is turned on for every show and is read by closeTrade.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
    }

    public void dismissDialog() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");

        // Guards against a double dismissal. The flag is cleared before unregistering, so a second
        // call returns here without touching the views.
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }

        UICommon.getInstance().setPayShow(false);
        // 取消事件监听
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // 初始化关闭显示窗口数据
        initDismiss();
    }


    /**
     * dismissDialog must run before this, because initDismiss dereferences views that are set to
     * null here. This method does not unregister the listener and does not clear m_context,
     * m_dialogPay, m_pay_loading_wx or the logo fields, so init must run again before the next
     * show.
     */
    public void deInit() {

        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }
        // Animations are stopped first because stopAnimLoad and stopAnimGoods reach the views
        // through the fields nulled below.
        stopAnimLoad();
        stopAnimGoods();
        if (anim_pay != null) {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }
        m_pay_qrcode_load_layout_wx = null;
        m_pay_qrcode_load_layout_ali = null;
        m_pay_goods_name = null;
        m_pay_goods_slotno = null;
        m_pay_goods_price1 = null;
        m_pay_goods_price2 = null;
        m_pay_goods_picture = null;
        m_pay_loading_ali = null;
        // The null bitmap makes the view let go of the QR bitmap before the field is dropped.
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
        m_pay_loading_tips_wx = null;
        m_pay_loading_tips_ali = null;
        m_AnimLoad = null;
        m_AnimGoods = null;
    }

    private void initAnim(final Context context) {
        // The pivot is at half the view's own width and height, so the spinner turns about its
        // centre. One full turn takes 1500 ms and restarts until cancelled.
        m_AnimLoad = new RotateAnimation(0.0f, +360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        // Timing starts when the animation first draws, not when this object is built.
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        // A linear interpolator keeps the turning speed constant instead of easing at the ends.
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lirInterpolator);

        // Screen type 5 always slides the goods in from the top and does not load anim_pay. Other
        // types use the top slide only when the inch setting differs from SCREEN_INCH[1] and
        // anim_pay is already set. In every other case they use ui_base_myim and load anim_pay,
        // the animation that anim() plays.
        if( 5 == TcnVendIF.getInstance().getScreenType() ){
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        }else{
            if( !TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) &&
                    null != anim_pay ){
                m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
            }else{
                m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
                anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
            }
        }

    }

    private void initShow() {
        // The QR show type chooses among four logo and panel arrangements. The last branch falls
        // back to the single-QR and pay-open flags.
        String qrcodeType = TcnShareUseData.getInstance().getQrCodeShowType();
        TcnShareUseData.getInstance().getPayTips().length();

        // Index 4 hides only the ali panel, leaving wx.
        if(TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrcodeType)) {
            m_pay_qrcode_load_layout_ali.setVisibility( View.GONE);
        }
        else if(TcnConstant.QRCODE_SHOW_TYPE[7].equals(qrcodeType)) {
            if(null != alilogo1) {
                alilogo1.setVisibility(View.VISIBLE);
            }
            if(null != alilogo2) {
                alilogo2.setVisibility(View.INVISIBLE);
            }
            if(null != wxlogo2) {
                wxlogo2.setBackground(null);
                wxlogo2.setImageResource(R.mipmap.app_logo_unionpay);
                wxlogo2.setVisibility(View.VISIBLE);
            }
            if(null != jdlogo2) {
                jdlogo2.setVisibility(View.INVISIBLE);
            }
        }
        else if(TcnConstant.QRCODE_SHOW_TYPE[12].equals(qrcodeType)) {
            if(null != alilogo1) {
                alilogo1.setVisibility(View.VISIBLE);
            }
            if(null != alilogo2) {
                alilogo2.setVisibility(View.INVISIBLE);
            }
            if(null != wxlogo2) {
                wxlogo2.setBackground(null);
                wxlogo2.setImageResource(R.mipmap.app_logo_unionpay);
                wxlogo2.setVisibility(View.VISIBLE);
            }
            if(null != jdlogo2) {
                jdlogo2.setVisibility(View.INVISIBLE);
            }
        }
        else if(TcnConstant.QRCODE_SHOW_TYPE[15].equals(qrcodeType)) {
            if(null != alilogo1) {
                alilogo1.setVisibility(View.INVISIBLE);
            }
            if(null != alilogo2) {
                alilogo2.setVisibility(View.INVISIBLE);
            }
            if(null != wxlogo1) {
                wxlogo1.setVisibility(View.INVISIBLE);
            }
            if(null != wxlogo2) {
                wxlogo2.setBackground(null);
                wxlogo2.setVisibility(View.INVISIBLE);
            }
            if(null != jdlogo2) {
                jdlogo2.setVisibility(View.INVISIBLE);
            }
        }
        else {
            // In single-QR mode one panel is hidden. With PAY_SYSTEM_TYPE[0], the wx panel is
            // hidden when ali pay is open and the ali panel otherwise. Any other pay system hides
            // the ali panel. startAnimLoad and initDismiss follow the same choice.
            if (TcnShareUseData.getInstance().isShowSingleQRCode()) {//展示单个二维码
                if (  TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]) ) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    } else if (TcnShareUseData.getInstance().isWeixinOpen()) {
                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    }else {
                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    }
                } else {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }
            } else {
                // With two panels, both are hidden only when none of the four pay flags is set.
                // Otherwise this method leaves panel visibility as it was.
                if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen()
                        && !TcnShareUseData.getInstance().isJidongOpen() && !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                    if (m_pay_qrcode_load_layout_wx != null) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    }
                    if (m_pay_qrcode_load_layout_ali != null) {
                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    }
                }
            }
        }

        // initData clears the old QR bitmaps before the spinners start, and startAnimGoods then
        // makes the picture visible.
        initData();
        startAnimLoad();
        startAnimGoods();
    }

    private void initDismiss() {
        initDataEmpty();
        stopAnimLoad();

        // Uses the refund flag that show set. The listener was already unregistered by
        // dismissDialog, so vend events after this point are not handled here.
        closeTrade();  // 关闭支付链接请求

        // This mirrors the hiding rules in initShow. The panel that can show a code gets its
        // overlay and spinner made visible again and its QR cleared. In two-panel mode, each panel
        // is restored only when its own pay flag is open.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (  TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]) ) {
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_qrcode_ali.setImageBitmap(null);
                } else {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            } else {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }
        } else {
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_qrcode_ali.setImageBitmap(null);
            }
        }

        // A failed QR load swaps the spinner backgrounds and tips to the failure image and text.
        // This resets them so the next show starts with the loading art.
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
        // Set last, after initDataEmpty has already called setGoodsImage for the selected slot.
        m_pay_goods_picture.setImageResource(R.mipmap.empty);
    }

    /**
     * 恢复默认显示数据
     */
    private void initDataEmpty() {
        // The placeholders are the bare prefixes that initData appends values to. Both price
        // labels share one prefix.
        m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name));
        m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
        m_pay_goods_price1.setText(m_context.getString(R.string.ui_base_ui_price));
        m_pay_goods_price2.setText(m_context.getString(R.string.ui_base_ui_price));
        // Restores the plain back label, dropping the countdown that setPayTime appended.
        m_btn_back.setText(R.string.ui_base_back);

        setGoodsImage();
    }

    /**
     * 初始化商品数据
     */
    private void initData() {
        // The QR views are cleared before the slot check, so they are emptied even when no slot is
        // selected.
        if(null != m_pay_qrcode_wx) {
            m_pay_qrcode_wx.setImageBitmap(null);
        }
        if(null != m_pay_qrcode_ali) {
            m_pay_qrcode_ali.setImageBitmap(null);
        }


        Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        // With no selected slot, the labels and picture are left as they were.
        if (null == coil_info) {
            return;
        }

        // Each label is its prefix string followed by the value; for example, coil id 12 gives the
        // aisle prefix followed by 12.
        m_pay_goods_name
                .setText(m_context.getString(R.string.app_ui_pay_product_name) + coil_info.getPar_name());
        // A positive key number takes precedence. Zero or a negative value falls back to the coil
        // id.
        if (coil_info.getKeyNum() > 0) {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + coil_info.getKeyNum());
        } else {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
        }

        // Screen type 5 shows the price as formatted by getShowPrice, with no prefix. Other types
        // show the price prefix plus the raw getPar_price value. Both price labels always get the
        // same text.
        if( 5 == TcnVendIF.getInstance().getScreenType() ){
            m_pay_goods_price1.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coil_info.getPar_price())));
            m_pay_goods_price2.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coil_info.getPar_price())));
        }else{
            m_pay_goods_price1.setText(m_context.getString(R.string.ui_base_ui_price) + coil_info.getPar_price());
            m_pay_goods_price2.setText(m_context.getString(R.string.ui_base_ui_price) + coil_info.getPar_price());
        }

        setGoodsImage();

        if(!TcnShareUseData.getInstance().isShowSingleQRCode()) {
            TcnShareUseData.getInstance().isWeixinOpen();
            TcnShareUseData.getInstance().isAliPayOpen();
        }
    }

    public void setBitmapPay() {
        // Nothing happens until init has found the advert view. If an advert is flagged but
        // getPayBitmap returns null, the view becomes visible with its current image. With no
        // advert the view turns INVISIBLE and keeps its space.
        if(pay_advert_image != null ){
            if( TcnVendIF.getInstance().isHasPayAdvert() ){
                pay_advert_image.setVisibility(View.VISIBLE);
                if(null != TcnVendIF.getInstance().getPayBitmap()){
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
                }
            }else{
                pay_advert_image.setVisibility(View.INVISIBLE);
            }
        }
    }

    private int getPayLayout(){
        // The default layout is swapped for the small one under SCREEN_INCH[1]. The logo block in
        // init, setPayTime and anim() test the same condition.
        int iRet = R.layout.app_dialog_pay_type1;

        if( TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1]) ){
            iRet = R.layout.app_dialog_pay_small;
        }

        return iRet;
    }



    /**
     * 设置货道图片
     */
    private void setGoodsImage() {
        // Reads the selected slot on every call, so it follows whatever TcnVendIF holds at that
        // moment.
        Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        if (null == coil_info) {
            return;
        }

        String strImageUrl = coil_info.getImg_url();

        // A null or empty URL shows the empty mipmap directly. Otherwise the URL is passed to
        // displayImage with empty as its fallback argument.
        if (null != strImageUrl && !"".equals(strImageUrl)) {
            TcnVendIF.getInstance().displayImage(strImageUrl, m_pay_goods_picture, R.mipmap.empty);
        } else {
            m_pay_goods_picture.setImageResource(R.mipmap.empty);
        }
    }

    private void startAnimGoods() {
        if ( m_pay_goods_picture != null &&
                m_AnimGoods != null ){
            // The picture is made visible before the animation starts on it.
            m_pay_goods_picture.setVisibility(View.VISIBLE);
            m_pay_goods_picture.startAnimation(m_AnimGoods);
        }
    }

    private void stopAnimGoods() {
        if (m_AnimGoods != null) {
            // The animation is both cancelled and cleared from the picture; clearAnimation also
            // detaches anim_pay if anim() had started it there.
            m_AnimGoods.cancel();
        }
        if ( m_pay_goods_picture != null ){
            m_pay_goods_picture.setOnClickListener(null);
            m_pay_goods_picture.clearAnimation();
        }
    }

    private void startAnimLoad() {

        // Spinners start only when isHasQRCodePay reports true. In single-QR mode only the spinner
        // of the panel that initShow left visible turns. In two-panel mode both spinners turn,
        // even if initShow hid one panel.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if( TcnVendIF.getInstance().isHasQRCodePay() ){
                if (  TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0]) ) {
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
            if( TcnVendIF.getInstance().isHasQRCodePay() ){

                if (m_pay_loading_wx != null) {
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }

                if (m_pay_loading_ali != null) {
                    m_pay_loading_ali.startAnimation(m_AnimLoad);
                }
            }
        }

    }

    private void stopAnimLoad() {
        // Cancels the shared rotation and detaches it from both spinners. The null checks let this
        // run after deInit has nulled the ali spinner.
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

    /**
     * 二维码回调，失败时提示信息.
     */
    private void setQrCodeUnion(int iResult, String strMsg, Bitmap qrcode) {
        // A result of -1 also shows strMsg as a toast. The code then goes to the wx panel in
        // single-QR mode and to the ali panel otherwise. Both setters treat any result other than
        // 1 as a failure.
        if (-1 == iResult) {
            TcnUtilityUI.getToast(m_context, strMsg);
        }
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            setQrCodeWeixin(iResult, qrcode);
        } else {
            setQrCodeAli(iResult, qrcode);
        }
    }

    /**
     * APP二维码回调，失败时提示信息.
     */
    private void setQrCodeUnionApp(int iResult, String strMsg, Bitmap qrcode) {
        // Shows the same toast on -1, but always targets the ali panel whatever the single-QR
        // setting.
        if (-1 == iResult) {
            TcnUtilityUI.getToast(m_context, strMsg);
        }
        setQrCodeAli(iResult, qrcode);
    }

    private void setQrCodeEc(boolean isWeixin, int iResult, int iCoilId) {

        // Here success is result 2, not 1. The QR comes from the coil's getQrPayUrl and is shown
        // through displayImage, with juy as the fallback argument. Example: event 230 with
        // m_lParam1 2 and m_lParam2 7 looks up coil 7.
        if (isWeixin) {
            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.clearAnimation();
            }

            if (2 == iResult) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setVisibility(View.GONE);

                // If the coil id is unknown, the spinner is shown again with the juy background
                // and the failure tip.
                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(iCoilId);
                if (null != coil_info) {
                    String strImageUrl = coil_info.getQrPayUrl();
                    TcnVendIF.getInstance().displayImage(strImageUrl, m_pay_qrcode_wx, R.mipmap.juy);
                } else {
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }else{
            if (m_pay_loading_ali != null) {
                m_pay_loading_ali.clearAnimation();
            }

            if (2 == iResult) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_loading_ali.setVisibility(View.GONE);

                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(iCoilId);
                if (null != coil_info) {
                    String strImageUrl = coil_info.getQrPayUrl();
                    TcnVendIF.getInstance().displayImage(strImageUrl, m_pay_qrcode_ali, R.mipmap.juy);
                } else {
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }

    /**
     * 展示微信位置的二维码
     */
    private void setQrCodeWeixin(int iResult, Bitmap qrcode) {
        TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin status: " + iResult + " bitmap: " + qrcode);
        // The spinner stops on every result, success or failure.
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
        // Result 1 hides the overlay and spinner. The bitmap is set only when it is present and
        // not recycled, so event 32's null bitmap leaves the view as initData cleared it.
        if (1 == iResult) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.GONE);
            if( null != qrcode && !qrcode.isRecycled() ){
                m_pay_qrcode_wx.setImageBitmap(qrcode);
            }
        } else {
            // Any other result leaves the spinner visible but still, with the juy background and
            // the failure tip.
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 展示支付宝位置的二维码
     */
    private void setQrCodeAli(int iResult, Bitmap qrcode) {
        // Same steps as setQrCodeWeixin, applied to the ali panel and without the debug log.
        if (m_pay_loading_ali != null) {
            m_pay_loading_ali.clearAnimation();
        }
        if (1 == iResult) {
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_loading_ali.setVisibility(View.GONE);
            if( null != qrcode && !qrcode.isRecycled() ){
                m_pay_qrcode_ali.setImageBitmap(qrcode);
            }
        } else {
            m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 返回事件.
     */
    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the pay_back id is handled: TcnVendIF is told to end the effective time, and
            // then the dialog is dismissed.
            int id = v.getId();
            if (id == R.id.pay_back) {
                TcnVendIF.getInstance().reqEndEffectiveTime();
                if (null != m_dialogPay) {
                    m_dialogPay.dismiss();
                }
            }
        }
    }

    /**
     * 设置剩余时间.
     */
    private void setPayTime(int payTime) {
        // Returns while init has not yet set a context.
        if (null == m_context) {
            return;
        }

        // The SCREEN_INCH[1] layout shows the seconds in brackets, so 25 gives the back label
        // followed by (25s). Other layouts append a space and the number, giving the back label
        // followed by 25.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + payTime + "s)");
        } else {
			if( 5 == TcnVendIF.getInstance().getScreenType() ){
                m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + payTime);
			}else{
                m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + payTime);
			}
        }

    }

    /**
     * Writes the start tip, the seconds and the end tip, then appends the not-back tip, and only
     * that tail is sized by m_textSizeSpan. Example: for 30 the text is start tip, space, 30,
     * space, end tip, and the tail runs from spanstart to spanend.
     */
    private SpannableStringBuilder getSpanPayTimeString(int iTimeSecond) {
        if (null == m_stringBuilder) {
            m_stringBuilder = new SpannableStringBuilder();
        }
        if (null == m_textSizeSpan) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }

        // clear empties the text, and clearSpans drops any span left from the previous call before
        // the span is attached at the new offsets.
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();

        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(iTimeSecond));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
        int spanstart = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int spanend = m_stringBuilder.length();

        // EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge outside the smaller size.
        m_stringBuilder.setSpan(m_textSizeSpan, spanstart, spanend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return m_stringBuilder;
    }

    private void closeTrade() {
        // Passes UICommon's refund flag; show sets it to true, and this class never sets it to
        // false.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            // Dispatches on the event id. m_lParam1 carries the result code the setters compare,
            // and the bitmaps are fetched from TcnVendIF getters rather than taken from the event.
            switch (vendEventInfo.m_iEventID) {
                case 11: {//微信
                    setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                }
                break;
                case 12: {//支付宝
                    setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                }
                break;
                // Events 16, 17 and 450 close the dialog, and its dismissal drives the rest of the
                // teardown.
                case 16:
                case 17:
                    if (null != m_dialogPay) {
                        m_dialogPay.dismiss();
                    }
                    break;
                // Event 19 refreshes the slot labels and picture and clears both QR views, without
                // touching the spinners.
                case 19:
                    initData();
                    break;
                // Event 32 sends one result to both panels with no bitmap. Result 1 only hides
                // both overlays; any other result shows the failure state on both.
                case 32:
                {
                    setQrCodeWeixin(vendEventInfo.m_lParam1, null);
                    setQrCodeAli(vendEventInfo.m_lParam1, null);
                }
                break;
                case 34: {//剩余时间
                    // With zero or fewer seconds left, the dialog is dismissed instead of the
                    // label being updated, and the break leaves the switch.
                    if (vendEventInfo.m_lParam1 <= 0) {
                        if (null != m_dialogPay) {
                            m_dialogPay.dismiss();
                        }
                        break;
                    }
                    setPayTime(vendEventInfo.m_lParam1);
                }
                break;
                // Event 100 always puts the wx panel into its failure state.
                case 100:
                    setQrCodeWeixin(-1, null);
                    break;
                case 108:// 二合一
                    setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;
                // Event 220 passes m_lParam4 as the toast text that setQrCodeUnion shows on -1.
                case 220:
                    setQrCodeUnion(vendEventInfo.m_lParam1, vendEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;
                case 230: {//电商二维码
                    // Event 230 targets the wx panel in single-QR mode and the ali panel
                    // otherwise. Result 2 loads coil m_lParam2's QR URL; other results use the
                    // getECommerceQRCode bitmap.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == vendEventInfo.m_lParam1) {
                            setQrCodeEc(true, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                        }else{
                            setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }else{
                        if (2 == vendEventInfo.m_lParam1) {
                            setQrCodeEc(false, vendEventInfo.m_lParam1, vendEventInfo.m_lParam2);
                        }else {
                            setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                }
                break;
                case 450:
                    if (null != m_dialogPay) {
                        m_dialogPay.dismiss();
                    }
                    break;
                // Events 570, 572, 578, 591, 594, 596 and 598 all follow one rule: the wx panel in
                // single-QR mode and the ali panel otherwise, each with its own TcnVendIF bitmap.
                case 570: //工行二维码
                    if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;
                case 572:
                    if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;
                // Event 575 always targets the wx panel, whatever the single-QR setting.
                case 575:
                    setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());
                    break;
                case 578:
                    if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    }else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    }
                    break;
                case 591: {
                    if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
                    }else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
                    }
                }
                break;
                case 594: {
                    if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
                    }else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
                    }
                }
                break;
                case 596: {
                    if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
                    }else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
                    }
                }
                break;
                case 598: {
                    if(TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
                    }else {
                        setQrCodeAli(vendEventInfo.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * 小屏支付界面动画，动画结束后关闭支付窗口.
     */
    public void anim() {
        // Runs only under SCREEN_INCH[1] and only when initAnim has loaded anim_pay. The goods
        // picture plays it, and the dialog is dismissed when it ends.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            if (anim_pay != null) {
                // 设置动画监听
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
                // 执行动画
                m_pay_goods_picture.startAnimation(anim_pay);
            }
        }
    }

    /**
     * 设置返回按钮可点击状态
     *
     * @param isEnabled 是否可点击
     */
    public void setButtonBackEnable(boolean isEnabled) {
        // The null check lets this be called before init or after deInit without effect.
        if (m_btn_back != null) {
            m_btn_back.setEnabled(isEnabled);
        }
    }
}
