/*
 * Runs a payment dialog that shows the selected product, a QR-code area with a spinning loader, an
 * optional advert image and a back button that also shows a countdown. Callers share one instance.
 * init inflates the layout into the given DialogPay, looks up its views, builds the animations and
 * sizes the window by screen type. After that, show and dismissDialog bracket each payment. show
 * registers a vend-event listener, fills in the product and starts the animations. TcnVendIF
 * events then swap the loader for a QR bitmap or a failure image, update the countdown or dismiss
 * the dialog. dismissDialog unregisters the listener, resets texts and QR views, and closes the
 * trade using the refund flag kept in UICommon.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

// 全视野广告展示pay
public class PayUIType3 {
    /**
     * Tag passed to TcnVendIF.LoggerDebug for every log line written from this class.
     */
    private static final String TAG = "PayUIType3";

    /**
     * Pixel size (AbsoluteSizeSpan takes pixels) of the trailing note in getSpanPayTimeString. It
     * defaults to 20, and init lowers it to 16 or 14 for some screen types.
     */
    private int m_iPageSmallFont = 20;

    // 多语言字符窜拼接
    private SpannableStringBuilder m_stringBuilder = null;
    /**
     * Created once, on the first getSpanPayTimeString call. It keeps the m_iPageSmallFont value in
     * force at that moment, even if a later init changes the font.
     */
    private AbsoluteSizeSpan m_textSizeSpan = null;

    /**
     * Back button. setPayTime also writes the remaining payment seconds into its label.
     */
    private Button m_btn_back = null;

    // 扫码的微信、支付宝图片
    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    /**
     * Pairs with the loading layout above. setQrCode shows one of the two and hides the other, so
     * only the spinner or the QR image is on screen.
     */
    private RelativeLayout m_pay_qrcode_layout_wx = null;

    // 二维码模式和图片模式的2中显示的公共部分
    private LinearLayout pay_img_logo = null;
    private TextView pay_text_tips = null;
    private TextView m_pay_goods_name = null;
    private TextView m_pay_goods_slotno = null;
    private TextView m_pay_goods_price = null;
    private ImageView m_pay_goods_picture = null;

    /**
     * Advert image filled by setBitmapPay; deInit clears its bitmap before dropping the reference.
     */
    private TcnImageView pay_advert_image = null;

    private TcnImageView m_pay_qrcode_wx = null;
    private ImageView m_pay_loading_wx = null;

    /**
     * Some layouts may lack these logo views, so every use of them is null-checked.
     */
    private ImageView alilogo = null;
    private ImageView wxlogo = null;
    private ImageView jdlogo = null;

    private TextView m_pay_loading_tips_wx = null;

    // 等待加载中
    private RotateAnimation m_AnimLoad;

    /**
     * Loaded by initAnim together with m_AnimGoods in one branch. Whether it is null also decides
     * which branch initAnim takes.
     */
    private Animation anim_pay;
    // 商品图片展示动画
    private Animation m_AnimGoods = null;

    // 上下文
    private Context m_context = null;

    // dialog
    private DialogPay m_dialogPay = null;

    /**
     * Both listeners are created once per instance and reused across every show/dismiss cycle, so
     * unregisterListener removes the same object that registerListener added.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();

    /**
     * Shared instance. Its view fields point into whichever dialog was last passed to init.
     */
    private static PayUIType3 m_Instance;

    /**
     * synchronized so two threads cannot each create an instance on first access.
     */
    public static synchronized PayUIType3 getInstance() {
        if (null == m_Instance) {
            m_Instance = new PayUIType3();
        }
        return m_Instance;
    }

    /**
     * Must run before show or dismissDialog, because both dereference view fields set here without
     * null checks. Calling it again rebinds every field to the new dialog.
     */
    public void init(DialogPay dialogPay, Context mContext) {
        m_context = mContext;

        // Replaces the dialog's content with the layout chosen by UICommon. All of the
        // findViewById lookups below depend on this running first.
        dialogPay.setContentView(View.inflate(m_context, UICommon.getInstance().getPayLayout(), null));

        m_dialogPay = dialogPay;

        // 初始化控件
        m_pay_goods_picture = dialogPay.findViewById(R.id.pay_goods_picture);
        m_pay_goods_name = dialogPay.findViewById(R.id.pay_goods_name);
        m_pay_goods_slotno = dialogPay.findViewById(R.id.pay_goods_slotno);
        m_pay_goods_price = dialogPay.findViewById(R.id.pay_goods_price);
        m_pay_loading_wx = dialogPay.findViewById(R.id.pay_loading_wx);
        m_pay_qrcode_load_layout_wx = dialogPay.findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_layout_wx = dialogPay.findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_wx = dialogPay.findViewById(R.id.pay_qrcode_wx);
        m_pay_loading_tips_wx = dialogPay.findViewById(R.id.pay_loading_tips_wx);

        pay_advert_image = dialogPay.findViewById(R.id.pay_advert_image);

        pay_img_logo = dialogPay.findViewById(R.id.pay_img_logo);
        pay_text_tips = dialogPay.findViewById(R.id.pay_text_tips);

        alilogo = dialogPay.findViewById(R.id.alilogo);
        wxlogo = dialogPay.findViewById(R.id.wxlogo);
        jdlogo = dialogPay.findViewById(R.id.jdlogo);

        // Logo visibility follows which payment methods are switched on, but only for
        // SCREEN_INCH[1]. An exception from the settings is caught and logged, so window setup
        // still continues.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            try {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
                if (null != jdlogo) {
                    if (TcnShareUseData.getInstance().isJidongOpen()) {
                        jdlogo.setVisibility(View.VISIBLE);
                    } else {
                        jdlogo.setVisibility(View.GONE);
                    }
                }

                if (null != alilogo) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        alilogo.setVisibility(View.VISIBLE);
                    } else {
                        alilogo.setVisibility(View.GONE);
                    }
                }

                if (null != wxlogo) {
                    if (TcnShareUseData.getInstance().isWeixinOpen()) {
                        wxlogo.setVisibility(View.VISIBLE);
                    } else {
                        wxlogo.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ef) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }

        // Unlike the logos, pay_back is not null-checked, so every layout used here must contain
        // it.
        m_btn_back = dialogPay.findViewById(R.id.pay_back);
        m_btn_back.setOnClickListener(m_BtnClickListener);

        initAnim(m_context);

        Window window = dialogPay.getWindow();

        // The window exists only after setContentView, so its fade-in animation and placement are
        // set here.
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        // Gravity is TOP when isAdvertOnScreenBottom is true and BOTTOM otherwise. Screen types 8
        // and 10 below force it back to BOTTOM.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }

        // Width always fills the screen, except for types 8 and 10. Height, offsets and font size
        // come from the screen type, and a type not listed keeps the window's existing height. For
        // example, type 1 with isFullScreen true gives height 1290, y 35 and font 16; with it
        // false, height 858.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        TcnVendIF.getInstance().LoggerDebug(TAG, "getScreenType: " + TcnVendIF.getInstance().getScreenType());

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

            // 小号字体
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

            // 小号字体
            m_iPageSmallFont = 16;
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 698;
            lp.y = 35;
        } else if (11 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 490;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 780;
        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 628;
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            // Types 8 and 10 use a fixed width and x offset, and pin the window to the bottom
            // whatever the advert setting.
            lp.width = 604;
            lp.x = 420;
            lp.height = 560;
            window.setGravity(Gravity.BOTTOM);
        } else if (10 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 750;
            lp.x = 430;
            lp.height = 750;
            window.setGravity(Gravity.BOTTOM);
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
            // 小号字体
            m_iPageSmallFont = 14;
        }

        // A dim amount of 0 leaves whatever sits behind the dialog at full brightness.
        lp.dimAmount = 0f;
        window.setAttributes(lp);

        // The advert bitmap is applied once here, not on each show; callers can call setBitmapPay
        // again to refresh it.
        setBitmapPay();
    }

    /**
     * The listener is registered before initShow, so QR or countdown events that arrive while the
     * views are filled are still handled. The refund flag is reset to true on every show, and
     * closeTrade reads it when the dialog goes away.
     */
    public void show() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");

        // 显示的时候设置监听 隐藏的时候删除监听
        TcnVendIF.getInstance().registerListener(m_vendListener);

        initShow();

        UICommon.getInstance().setPayShow(true);
        // can refund default
        UICommon.getInstance().setCanRefund(true);
    }

    /**
     * The isPayShowing guard makes repeated calls no-ops after the first one, so the listener is
     * unregistered and the trade closed once per show.
     */
    public void dismissDialog() {
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");

        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }

        UICommon.getInstance().setPayShow(false);

        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        initDismiss();
    }

    /**
     * Animations are stopped before the view references are dropped, because the stop methods need
     * those views. After deInit, init must run again before show.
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

        m_pay_goods_name = null;
        m_pay_goods_slotno = null;
        m_pay_goods_price = null;
        m_pay_goods_picture = null;

        if (null != m_pay_qrcode_wx) {
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }

        if (null != pay_advert_image) {
            pay_advert_image.setImageBitmap(null);
            pay_advert_image = null;
        }

        m_pay_loading_tips_wx = null;
        m_AnimLoad = null;
        m_AnimGoods = null;
    }

    // 加载动画
    private void initAnim(Context context) {

        // 扫码LOGO加载动画
        m_AnimLoad = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        // The loader turns once around its own centre every 1500 ms, and a repeat count of -1
        // (Animation.INFINITE) keeps it spinning until stopAnimLoad cancels it.
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);// 重复次数
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);

        // 添加匀速效果
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant instead of easing at each turn.
        m_AnimLoad.setInterpolator(lin);

        // 展示图片动画
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            // Screen type 5 always uses the slide-in. Otherwise, when anim_pay is still null (the
            // first init, or the first after deInit), or on SCREEN_INCH[1], both ui_base_myim and
            // anim_pay are loaded. A second init without deInit therefore falls to the slide-in
            // unless the screen is SCREEN_INCH[1].
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        } else if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || null == anim_pay) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        } else {
            m_AnimGoods = AnimationUtils
                    .loadAnimation(context, R.anim.ui_base_in_translate_top);
        }
    }


    // 初始化支付
    private void initShow() {
        // Each show starts with the QR image hidden; a later vend event decides whether to reveal
        // it or show a failure.
        m_pay_qrcode_layout_wx.setVisibility(View.GONE);

        String m_ShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        // QRCODE_SHOW_TYPE[4] hides both QR layouts. QRCODE_SHOW_TYPE[10] hides the ali and jd
        // logos and reuses wxlogo to show the app_logo_unionpay image.
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(m_ShowType)) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        } else if (TcnConstant.QRCODE_SHOW_TYPE[10].equals(m_ShowType)) {
            if (null != alilogo) {
                alilogo.setVisibility(View.INVISIBLE);
            }
            if (null != wxlogo) {
                wxlogo.setBackground(null);
                wxlogo.setImageResource(R.mipmap.app_logo_unionpay);
                wxlogo.setVisibility(View.VISIBLE);
            }
            if (null != jdlogo) {
                jdlogo.setVisibility(View.INVISIBLE);
            }
        } else {
            // In single-QR mode with PAY_SYSTEM_TYPE[0] and isAliPayOpen true, both QR layouts are
            // hidden. startAnimLoad skips the spinner in the same case.
            if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                        m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    } else {
                        if (TcnShareUseData.getInstance().isWeixinOpen()) {
                        }
                    }
                }
            } else {
                if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {

                } else {
                    // 关闭所有支付提示、LOGO、
                    if (TcnShareUseData.getInstance().isAliPayOpen() || TcnShareUseData.getInstance().isWeixinOpen()
                            || TcnShareUseData.getInstance().isJidongOpen()
                            || TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                    } else {
                        // In multi-QR mode, when isUnionQRCodeOpen and every other payment flag
                        // are off, the loading area is hidden.
                        if (null != m_pay_qrcode_load_layout_wx) {
                            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // When TcnVendIF reports no QR code, the logo row is replaced with the configured pay-tips
        // text.
        if (TcnVendIF.getInstance().isNotHasQrCode()) {
            // 没有二维码时隐藏logo,显示提示
            if (null != pay_img_logo) {
                pay_img_logo.setVisibility(View.GONE);
            }

            if (null != pay_text_tips) {
                pay_text_tips.setVisibility(View.VISIBLE);
                pay_text_tips.setText(TcnShareUseData.getInstance().getPayTips());
            }
        }
        // Product texts and the picture are filled before the animations start, so the slide-in
        // shows the current product.
        initData();

        startAnimLoad();
        startAnimGoods();
    }

    // 隐藏的时候调用的方法,需要将所有的隐藏回来
    private void initDismiss() {

        // Order on hide: reset texts, stop the spinner, close the trade, then put the QR area back
        // into its loading state, so the next show starts from the spinner.
        initDataEmpty();

        stopAnimLoad();

        // 关闭交易
        closeTrade();

        // 将二维码布局所有隐藏，显示扫码的布局
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            // Apart from single-QR mode with PAY_SYSTEM_TYPE[0] and isAliPayOpen true, the old QR
            // bitmap is cleared and the loader is made visible again.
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
            // In multi-QR mode the QR area is reset only when isWeixinOpen is true.
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);

                m_pay_qrcode_wx.setImageBitmap(null);
            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {
            }
        }

        // The failure path of setQrCode swaps the loader background to the juy image; this
        // restores the loading image for the next show.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);

        // 初始化清空2D图片
        m_pay_goods_picture.setImageResource(R.mipmap.empty);
    }

    // 消失界面时项
    private void initDataEmpty() {
        // Labels go back to their bare prefixes. setGoodsImage still reads the current selection,
        // and initDismiss then overwrites the picture with the empty image.
        m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name));
        m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
        m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));

        // 图片
        setGoodsImage();
    }

    // 显示的时候进行更新商品信息
    private void initData() {
        // Clears any QR bitmap left from the previous payment before the new one arrives.
        if (null != m_pay_qrcode_wx) {
            m_pay_qrcode_wx.setImageBitmap(null);
        }
        // 显示的时候需要初始化商品
        Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        // With no selected coil, the texts keep whatever initDataEmpty last wrote.
        if (coilInfo == null) {
            return;
        }

        m_pay_goods_name.setText(m_context.getString(R.string.app_ui_pay_product_name) + coilInfo.getPar_name());

        // A key number above 0 takes priority over the aisle id. For example, keyNum 12 shows the
        // keynum label plus "12", while keyNum 0 shows the aisle label plus getCoil_id().
        if (coilInfo.getKeyNum() > 0) {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + coilInfo.getKeyNum());
        } else {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coilInfo.getCoil_id());
        }
        // Screen type 5 formats the price through getShowPrice and drops the label; other types
        // show the price label followed by the raw getPar_price value.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            m_pay_goods_price.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(coilInfo.getPar_price())));

        } else {

            m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price) + coilInfo.getPar_price());
        }

        // 图片
        setGoodsImage();

        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

        } else {
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {
            }
        }
    }

    /**
     * 初始化广告图片
     */
    public void setBitmapPay() {
        // Visible only when TcnVendIF reports a pay advert. If that advert's bitmap is null,
        // whatever image the view already holds stays. INVISIBLE rather than GONE keeps the
        // advert's space in the layout.
        if (null != pay_advert_image) {
            if (TcnVendIF.getInstance().isHasPayAdvert()) {
                pay_advert_image.setVisibility(View.VISIBLE);
                if (null != TcnVendIF.getInstance().getPayBitmap()) {
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
                }
            } else {
                pay_advert_image.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A null or empty URL shows the empty placeholder directly; otherwise the image is loaded
     * through displayImage, with the same placeholder as fallback.
     */
    private void setGoodsImage() {
        Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (coilInfo == null) {
            return;
        }

        String img_url = coilInfo.getImg_url();
        if (null == img_url || "".equals(img_url)) {
            m_pay_goods_picture.setImageResource(R.mipmap.empty);
        } else {
            TcnVendIF.getInstance().displayImage(img_url, m_pay_goods_picture, R.mipmap.empty);
        }

    }

    private void startAnimGoods() {
        // The picture is made visible before the animation starts, in case an earlier state hid
        // it.
        if (null != m_pay_goods_picture && null != m_AnimGoods) {
            m_pay_goods_picture.setVisibility(View.VISIBLE);
            m_pay_goods_picture.startAnimation(m_AnimGoods);
        }
    }

    /**
     * Besides cancelling the animation, this also drops any click listener on the picture.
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

    // 开始加载动画
    private void startAnimLoad() {
        // The spinner runs only when isHasQRCodePay is true. In single-QR mode it is skipped for
        // PAY_SYSTEM_TYPE[0] with isAliPayOpen true, matching initShow hiding the QR area in that
        // case.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {

                    } else {
                        if (null != m_pay_loading_wx) {
                            m_pay_loading_wx.startAnimation(m_AnimLoad);
                        }
                    }
                } else {
                    if (null != m_pay_loading_wx) {
                        m_pay_loading_wx.startAnimation(m_AnimLoad);
                    }
                }
            }
        } else {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (null != m_pay_loading_wx) {
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }
            }
        }
    }

    // 停止加载动画
    private void stopAnimLoad() {
        // Both cancel and clearAnimation are needed: one stops the shared animation, the other
        // detaches it from the view.
        if (null != m_AnimLoad) {
            m_AnimLoad.cancel();
        }
        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }
    }

    // 银联二维码获取回来
    private void setQrCodeUnion(int ret, String message, Bitmap mBitmap) {
        // A result of -1 also shows the message as a toast. setQrCode then treats every result
        // other than 1 as a failure, so -1 gets the failure image as well.
        if (-1 == ret) {
            TcnUtilityUI.getToast(m_context, message);
        }
        setQrCode(ret, mBitmap);
    }

    // 互联APP二维码获取回来
    private void setQrCodeUnionApp(int ret, String message, Bitmap mBitmap) {
        // Same handling as setQrCodeUnion: toast on -1, then the shared success-or-failure
        // display.
        if (-1 == ret) {
            TcnUtilityUI.getToast(m_context, message);
        }

        setQrCode(ret, mBitmap);
    }

    // 电商二维码获取回来
    private void setQrCodeEc(boolean isExistEc, int ret, int coilId) {
        // With isExistEc true and result 2, the QR layout is shown and the image is loaded from
        // the coil's getQrPayUrl, with juy as fallback. A missing coil shows the failure state
        // instead. With isExistEc false, result 2 only loads the image and leaves visibility
        // unchanged.
        if (isExistEc) {
            if (null != m_pay_loading_wx) {
                m_pay_loading_wx.clearAnimation();
            }

            if (2 == ret) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);

                m_pay_loading_wx.setVisibility(View.GONE);

                // 获取货道信息
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (null != coilInfo) {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                } else {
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
            if (2 == ret) {
                // 获取货道信息
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (null != coilInfo) {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                }
            }
        }
    }

    // 设置二维码图片
    private void setQrCode(int ret, Bitmap mBitmap) {
        // Only result 1 counts as success. A null or recycled bitmap still switches to the QR
        // layout but leaves the view as initData cleared it. Any other result, such as 0 or -1,
        // shows the juy image and the load-fail text.
        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }

        if (1 == ret) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setVisibility(View.GONE);
            if (null != mBitmap && !mBitmap.isRecycled()) {
                m_pay_qrcode_wx.setImageBitmap(mBitmap);
            }

        } else {
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * Returns early before init has set a context. For example, time 45 on SCREEN_INCH[1] gives
     * the back label plus "(45s)"; on other screens it gives the back label plus " 45".
     */
    private void setPayTime(int time) {
        if (null == m_context) {
            return;
        }

        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + time + "s)");
        } else if (5 == TcnVendIF.getInstance().getScreenType()) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
        } else {
            m_btn_back.setText(m_context.getString(R.string.ui_base_back) + " " + time);
        }
    }

    /**
     * 多语言处理设置数字大小，根据不同语言拼接数据
     */
    private SpannableStringBuilder getSpanPayTimeString(int time) {
        // For time 30 the text is start tip, " 30 ", end tip, then the not-back tip. Only that
        // last piece, from start to end, gets the small size. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // added at either edge outside the span. The same builder is returned on every call, so a
        // later call changes text handed out earlier.
        if (null == m_stringBuilder) {
            m_stringBuilder = new SpannableStringBuilder();
        }

        if (null == m_textSizeSpan) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }

        // clear removes the old text and clearSpans the old span, so the single shared span can be
        // placed again.
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();

        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(time));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
        int start = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int end = m_stringBuilder.length();
        m_stringBuilder.setSpan(m_textSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return m_stringBuilder;
    }

    /**
     * 关闭交易
     */
    private void closeTrade() {
        // Passes the refund flag from UICommon, which show sets to true.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**********************************************************************************************/
    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The back button ends the effective time through TcnVendIF first, then dismisses the
            // dialog.
            if (viewId == R.id.pay_back) {// 返回按键

                TcnVendIF.getInstance().reqEndEffectiveTime();

                if (m_dialogPay != null) {
                    m_dialogPay.dismiss();
                }

            }

        }
    }

    /**
     * Picks the action from m_iEventID. m_lParam1 carries the result code given to setQrCode or
     * the remaining seconds for the countdown.
     */
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendInfo) {
            switch (vendInfo.m_iEventID) {

                case 11: {// 微信
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                }
                break;

                case 12: {// 支付宝
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                }
                break;

                // These event IDs, and 450 below, only dismiss the dialog.
                case 16:
                case 17:
                    if (null != m_dialogPay) {
                        m_dialogPay.dismiss();
                    }
                    break;

                case 19:
                    // Refreshes the product texts and picture while the dialog stays open.
                    initData();
                    break;

                case 32:
                    setQrCode(vendInfo.m_lParam1, null);
                    break;

                // 更新按钮上的支付倒计时
                case 34: {
                    // A count of zero or below dismisses the dialog; any positive count is written
                    // onto the back button.
                    int time = vendInfo.m_lParam1;
                    if (time <= 0) {
                        if (null != m_dialogPay) {
                            m_dialogPay.dismiss();
                        }
                    } else {
                        setPayTime(time);
                    }
                }
                break;

                case 100:
                    // 显示加载失败
                    setQrCode(-1, null);
                    break;

                case 108: {// 银联和支付宝
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                }
                break;

                case 220:
                    // 银联二维码获取返回
                    setQrCodeUnion(vendInfo.m_lParam1, vendInfo.m_lParam4,
                            TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;

                case 230:
                    // 电商二维码获取返回
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == vendInfo.m_lParam1) {
                            setQrCodeEc(true, vendInfo.m_lParam1, vendInfo.m_lParam2);
                        } else {
                            setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == vendInfo.m_lParam1) {
                            setQrCodeEc(false, vendInfo.m_lParam1, vendInfo.m_lParam2);
                        } else {
                            setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;

                case 450:
                    if (null != m_dialogPay) {
                        m_dialogPay.dismiss();
                    }
                    break;

                case 570: {// 工行
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                }
                break;

                case 572:
                    // 中国银联二维码获取返回
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;

                case 575:
                    // Iris二维码获取返回
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());
                    break;

                case 578:
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    break;

                case 591:
                    // linepay返回
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
                    break;

                case 594:
                    // ingenicoPay返回
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
                    break;

                case 596:
                    // momopay返回
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
                    break;

                case 598:
                    // sunwonpay返回
                    setQrCode(vendInfo.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
                    break;

                // Events with any other ID are ignored.
                default:
                    break;
            }
        }
    }

}
