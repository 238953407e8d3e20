/*
 * Shows a payment dialog: first a grid of up to eight payment-method tiles, then a waiting
 * spinner, then a QR code or failure notice in one of two slots, "wx" and "ali". On show() it
 * registers a TcnVendIF listener, reads settings from TcnShareUseData to decide which slots and
 * tips are visible, and fills in the selected goods. Clicking a tile calls selePay, which switches
 * to the loading view and asks TcnVendIF for that method. VendListener then routes QR results,
 * countdown ticks and close events into the setQrCode* and setPayTime methods. dismiss() resets
 * the dialog to its empty selection state so the next show() starts clean.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @Description: 支付选择支付方式
 */
public class DialogPaySeleWay extends DialogBase {

    protected final static String TAG       = "DialogPayBeep";

    /**
     * Container of the payment-method tiles; showFaceview makes it visible for selection and hides
     * it while a code loads.
     */
    protected View                viewBeep;
    /**
     * Rows around the tile grid; initBeeoPay shows or hides them according to how many methods
     * there are and the screen size. beepHead may be absent from a layout, so most uses check it
     * for null.
     */
    protected View                beepTop, beepBottom, beepHead;
    /**
     * Countdown that setDownTime starts; at most one is live, because each setDownTime call
     * cancels the previous one.
     */
    protected MyCountTime         countTime;

    boolean                       is7Ui     = false;
    int[][]                       resMacpay = { { R.mipmap.am_macau, 0 }, { R.mipmap.am_mpay, 0 }, };

    /**
     * Pixel size for the AbsoluteSizeSpan that getSpanPayTimeString puts on the "cannot go back"
     * note.
     */
    protected int                 m_iPageSmallFont = 20;                                             // 当前屏页面的小字体

    // 时间显示富文本的处理
    protected SpannableStringBuilder m_stringBuilder  = null;
    /**
     * Created on first use and reused on every countdown tick, so a tick does not allocate a new
     * builder or span.
     */
    protected AbsoluteSizeSpan       m_textSizeSpan   = null;

    // Button
    protected Button              m_btn_back       = null;                                            // 返回按钮

    // 布局view
    protected RelativeLayout      m_pay_qrcode_load_layout_wx = null;                                 // 等待二维码生成布局
    /**
     * Each slot has a pair of layouts: the load layout holds the spinner and tip, and the qrcode
     * layout holds the code. The code paths show one of the pair and hide the other.
     */
    protected RelativeLayout      m_pay_qrcode_layout_wx = null;                                      // 显示二维码布局

    protected RelativeLayout      m_pay_qrcode_load_layout_ali = null;                                // 等待二维码生成布局
    protected RelativeLayout      m_pay_qrcode_layout_ali = null;                                     // 显示二维码布局
    //英文的ImageView
    protected RelativeLayout rl_english_imageview;
    /**
     * Shown only in QRCODE_SHOW_TYPE[4] mode, where setImageView fills it from payView.png on
     * external storage.
     */
    protected ImageView      ig_english_special;

    // TextView
    protected TextView            m_pay_goods_name         = null;
    protected TextView            m_pay_goods_slotno       = null;
    protected TextView            m_pay_goods_price        = null;
    protected TextView            m_pay_goods_introduction = null;
    /**
     * Advert area; setBitmapPay shows it when TcnVendIF reports an advert and hides it with
     * INVISIBLE otherwise, so the space it takes stays reserved.
     */
    protected TcnImageView        pay_advert_image         = null;                                      // 支付广告显示
    protected ImageView           m_pay_goods_picture      = null;
    protected ImageView           m_pay_logo_wx            = null;
    protected ImageView           m_pay_logo_ali           = null;
    protected ImageView           m_pay_loading_ali        = null;
    protected TcnImageView        m_pay_qrcode_wx          = null;                                      // 微信二维码
    protected TcnImageView        m_pay_qrcode_ali         = null;                                      // 支付宝二维码
    /**
     * Spinner for the wx slot. It also shows the failure icon, and showFaceview puts the loading
     * image back before each new request.
     */
    protected ImageView           m_pay_loading_wx         = null;
    /**
     * Goods-detail picture that replaces the wx QR image in QRCODE_SHOW_TYPE[4] mode when the
     * goods has a details URL.
     */
    protected ImageView           pay_goods_details        = null;
    protected TextView            m_pay_tips               = null;
    protected TextView            m_pay_qrcode_tips_wx     = null;
    protected TextView            m_pay_qrcode_tips_ali    = null;
    /**
     * Shows the remaining pay time on large screens; on small screens setPayTime writes it into
     * the back button instead.
     */
    protected TextView            m_pay_time               = null;
    protected TextView            m_pay_loading_tips_wx    = null;
    protected TextView            m_pay_loading_tips_ali   = null;

    /**
     * Infinite 1.5 s linear spin around the view centre, used on the wx spinner while a code is
     * generated.
     */
    protected RotateAnimation     m_AnimLoad               = null;
    protected Animation           m_AnimGoods              = null;
    /**
     * Loaded only in the small-screen branch of initAnim; anim() uses it to play an exit animation
     * before dismissing.
     */
    protected Animation           anim_pay                 = null;

    protected Context             m_context                = null;
    /**
     * Details-image URL of the current goods, copied in initData; an empty or null value keeps
     * show() from switching to the details picture.
     */
    String                        goods_details            = "";

    protected List<String>        m_images_goods_pathList  = null;
    /**
     * Not read by the methods in this file.
     */
    protected int                 m_images_goods_Count     = 0;
    /**
     * Time in ms of the last selection rebuild in initData. It starts at 0, so the first call
     * always rebuilds.
     */
    long                          beforeTime;
    /**
     * The status and bitmap of the last event 108 are kept here; in this file they are only
     * written.
     */
    int                           statusA                  = 0;
    Bitmap                        bitmapA                  = null;
    /**
     * Shared by the back button and all eight tiles; onClick tells them apart by view id.
     */
    protected ButtonClick         m_BtnClickListener       = new ButtonClick();

    /**
     * List index read by initBeeoPay when exactly one payment method exists.
     */
    int                           pos                      = 0;
    /**
     * Registered in show() and unregistered in dismiss(); deInit clears it.
     */
    protected VendListener        m_vendListener           = new VendListener();

    /**
     * 构造方法
     * @param context
     */
    public DialogPaySeleWay(Context context) {
        // Field initializers, including m_BtnClickListener, listBeep and payMap, have already run
        // when init is called here, and addView depends on that.
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    @Override
    public void show() {
        // super.show() runs before initShow so the window exists; an exception in initShow is only
        // logged, and the pay-show flags below are still set.
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        TcnVendIF.getInstance().registerListener(m_vendListener);
        try {
            initShow();
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: " + e);
        }

        // setPayShow(true) lets the next dismiss() know it must unregister and clean up.
        // setCanRefund(true) is the value closeTrade later passes to TcnVendIF.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
        // 显示商品详情图片
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4])
                && goods_details != null && !goods_details.equals("")) {

            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);// 二维码显示布局可见
            TcnVendIF.getInstance().LoggerDebug(TAG, "显示商品详情图片");

            if (null != pay_goods_details) {
                pay_goods_details.setVisibility(View.VISIBLE);
            }
            m_pay_qrcode_wx.setVisibility(View.GONE);
            TcnVendIF.getInstance().displayImage(String.valueOf(goods_details),
                                                 pay_goods_details,
                                                 R.mipmap.empty);

        } else {
            TcnVendIF.getInstance().LoggerDebug(TAG, "不显示商品详情");
        }

    }

    @Override
    public void dismiss() {
        // The reset to the selection view and the timer cancel run on every call. The rest runs
        // only while the pay-show flag is set, so a second dismiss() does not unregister or close
        // the trade again.
        super.dismiss();
        // SHOWSELECTDISMISS hides the QR and loading layouts and shows the tiles without
        // rebuilding them, unlike SHOWSELECT.
        showFaceview(STATES.SHOWSELECTDISMISS);

        setDownTime(0);
        if (null != pay_goods_details) {
            pay_goods_details.setVisibility(View.GONE);
        }
        // Puts the wx QR image back after the goods-detail mode hid it, so other modes see it
        // again on the next show.
        m_pay_qrcode_wx.setVisibility(View.VISIBLE);
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }
        UICommon.getInstance().setPayShow(false);
        TcnVendIF.getInstance().unregisterListener(m_vendListener);
        // initDismiss clears the goods text, closes the trade and puts the slots back into their
        // loading state.
        initDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Keys TcnVendIF reports as handled are consumed and never reach the dialog's default
        // handling, such as Back.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * SCREEN_INCH[1] is the small-screen setting, here and in every other size check in this
     * class; it selects the compact layout.
     */
    protected int getPayLayout() {
        // 获取用户设置的屏幕尺寸
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) { // 小屏
            return R.layout.app_dialog_pay_beep_small;
        } else {
            return R.layout.app_dialog_pay_beep;
        }
    }

    protected void init(Context context) {
        m_context = context;
        // The layout must be inflated before any findViewById below. Views absent from a layout
        // come back null, which is why several of them are checked before use.
        setContentView(View.inflate(context, getPayLayout(), null));
        viewBeep = findViewById(R.id.view_beep_sele);
        beepTop = findViewById(R.id.view_beep_top);
        beepBottom = findViewById(R.id.view_beep_bottom);
        beepHead = findViewById(R.id.view_beep_Head);
        tvBeepMsg = findViewById(R.id.tv_beep_msg);
        // Registers the eight tiles in order, so listBeep index i matches rl_beep i and the click
        // case that calls selePay(i).
        addView(R.id.rl_beep0, R.id.iv_beep0, R.id.tv_beep0);
        addView(R.id.rl_beep1, R.id.iv_beep1, R.id.tv_beep1);
        addView(R.id.rl_beep2, R.id.iv_beep2, R.id.tv_beep2);
        addView(R.id.rl_beep3, R.id.iv_beep3, R.id.tv_beep3);
        addView(R.id.rl_beep4, R.id.iv_beep4, R.id.tv_beep4);
        addView(R.id.rl_beep5, R.id.iv_beep5, R.id.tv_beep5);
        addView(R.id.rl_beep6, R.id.iv_beep6, R.id.tv_beep6);
        addView(R.id.rl_beep7, R.id.iv_beep7, R.id.tv_beep7);

        pay_goods_details = (ImageView) findViewById(R.id.pay_goods_details);
        pay_advert_image = (TcnImageView) findViewById(R.id.pay_advert); // 支付广告
        m_pay_goods_picture = (ImageView) findViewById(R.id.pay_goods_picture);
        m_pay_goods_name = (TextView) findViewById(R.id.pay_goods_name); // 商品
        m_pay_goods_slotno = (TextView) findViewById(R.id.pay_goods_slotno);// 货道
        m_pay_goods_price = (TextView) findViewById(R.id.pay_goods_price); // 价格
        m_pay_goods_introduction = (TextView) findViewById(R.id.pay_goods_introduction);

        // 微信支付二维码显示
        m_pay_logo_wx = (ImageView) findViewById(R.id.pay_logo_wx);
        m_pay_loading_wx = (ImageView) findViewById(R.id.pay_loading_wx);
        // Clears any background set in the layout; failure paths later set an image resource on it
        // instead.
        m_pay_loading_wx.setBackground(null);

        m_pay_qrcode_load_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_layout_wx = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_wx = (TcnImageView) findViewById(R.id.pay_qrcode_wx);
        m_pay_qrcode_tips_wx = (TextView) findViewById(R.id.pay_qrcode_tips_wx);
        if (m_pay_qrcode_tips_wx != null)
            m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);
        m_pay_tips = (TextView) findViewById(R.id.pay_tips); // 提示
        if (m_pay_tips != null)
            m_pay_tips.setTextColor(Color.BLACK);

        m_pay_time = (TextView) findViewById(R.id.pay_time); // 支付截止时间
        m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx); // 提示

        // 支付宝二维码显示
        m_pay_logo_ali = (ImageView) findViewById(R.id.pay_logo_ali);
        m_pay_loading_ali = (ImageView) findViewById(R.id.pay_loading_ali);

        m_pay_qrcode_load_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_load_layout_ali);
        m_pay_qrcode_layout_ali = (RelativeLayout) findViewById(R.id.pay_qrcode_layout_ali);
        m_pay_qrcode_ali = (TcnImageView) findViewById(R.id.pay_qrcode_ali); // 支付宝二维码
        m_pay_qrcode_tips_ali = (TextView) findViewById(R.id.pay_qrcode_tips_ali);// 提示
        if (m_pay_qrcode_tips_ali != null)
            m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
        m_pay_loading_tips_ali = (TextView) findViewById(R.id.pay_loading_tips_ali); // 提示

        m_btn_back = (Button) findViewById(R.id.pay_back); // 关闭
        if (m_btn_back != null) {
            // 俄语时，对back按钮的字体大小进行设置
            if ("ru".equals(Locale.getDefault().getLanguage())) {
                m_btn_back.setTextSize(20);
            }
            m_btn_back.setOnClickListener(m_BtnClickListener);
        }
//英文的处理
        rl_english_imageview = (RelativeLayout) findViewById(R.id.rl_english_imageview);
        ig_english_special = (ImageView) findViewById(R.id.ig_english_special);
        // 动画载入
        initAnim(context);

        // Height in pixels used below for the small-screen window. For example, on a 1280 px tall
        // display lp.height becomes 1230.
        int screenHeight = m_context.getResources().getDisplayMetrics().heightPixels;
        Window window = this.getWindow();
        int animation = Resources.getAnimResourceID(R.anim.ui_base_alpha_in);
        WindowManager.LayoutParams lp = null;
        window.setWindowAnimations(animation);

        lp = window.getAttributes();// 获取对话框当前的参数值

        // The dialog sits at the top when the advert is on the bottom of the screen, and at the
        // bottom otherwise, so the two do not overlap.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);// 显示在顶部
        } else {
            window.setGravity(Gravity.BOTTOM);
        }

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Screen type 5 gets a fixed 1212 px height moved 50 px off its gravity edge. Other large
        // screens keep the height the window already has.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 1212;
            lp.y = 50;
        } else {
            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) { // 小屏
                lp.height = screenHeight - 50;
            }
        }
        // A dim amount of 0 keeps the screen behind the dialog at full brightness.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        // Puts the advert bitmap in place once, at construction.
        setBitmapPay();
    }

    @Override
    public void deInit() {
        // Button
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
        m_BtnClickListener = null;
        m_vendListener = null;
    }

    /**
     * @Description: 初始化动画对象
     */
    protected void initAnim(Context context) {
        // Pivot 0.5, 0.5 relative to the view turns the spinner about its own centre.
        m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);
        // When called from init, anim_pay is still null, so the else branch runs and loads both
        // the goods animation and anim_pay.
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        } else {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        }
    }

    /**
     * @name backEnabled
     * @description 设置返回键是否可以点击
     * @param b true可以点击 false不可以点击
     */
    @Override
    public void backEnabled(boolean b) {
        // A layout without a back button makes this a no-op.
        if (m_btn_back != null) {
            if (b) {
                m_btn_back.setEnabled(true);
            } else {
                m_btn_back.setEnabled(false);
            }
        }
    }

    /**
     * @Description: 加载显示数据
     */
    protected void initShow() {
        // getPayTips() is read twice, once to show the text and once to measure it; a tip shorter
        // than 10 characters is enlarged to 26.
        m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips());

        if (TcnShareUseData.getInstance().getPayTips().length() < 10) {
            m_pay_tips.setTextSize(26);
        }

        String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        // Mode checks run in order and the first match wins: QRCODE_SHOW_TYPE indexes 4, 7, 12 and
        // 15, then the single-code setting, and otherwise the two-code layout.
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeShowType)) { // 显示商品详情图

            // Every QR and loading layout is hidden; only the image from setImageView and, if a
            // details URL exists, the details picture are shown.
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);// 等待二维码显示布局不可见

            m_pay_qrcode_layout_wx.setVisibility(View.GONE);// 二维码显示布局不可见

            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);// 等待二维码显示布局不可见

            m_pay_qrcode_layout_ali.setVisibility(View.GONE);// 二维码显示布局不可见

            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.VISIBLE);
            }

            setImageView(ig_english_special);


        } else if (TcnConstant.QRCODE_SHOW_TYPE[7].equals(qrCodeShowType)) { // 显示微信支付宝二合一
            // Both logos are hidden and the two tips carry fixed strings. Index 12 below does the
            // same, and index 15 uses blank tips.
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);
            }


        } else if (TcnConstant.QRCODE_SHOW_TYPE[12].equals(qrCodeShowType)) {
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);
            }

        } else if (TcnConstant.QRCODE_SHOW_TYPE[15].equals(qrCodeShowType)) {
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText("");
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText("");
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);
            }

        } else if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 使用一个二维码

            // With PAY_SYSTEM_TYPE[0], the slot shown follows which method is open. If ali is
            // open, the wx slot is hidden. If only wx is open, the ali slot is hidden. Otherwise
            // the ali slot is hidden and the wx slot loses its logo and tip.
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
                // Other pay systems always use the wx slot alone, without its logo or tip.
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);

                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setText("");
            }

            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);

            }


        } else { // 使用双二维码
            // With the union code on, the first slot loses its logo and tip. The second gets the
            // scan tip only when the union-app code is on as well.
            if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setVisibility(View.GONE);

                if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
                    m_pay_logo_ali.setVisibility(View.GONE);
                    m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
                }


            } else {
                m_pay_qrcode_tips_wx.setText(TcnShareUseData.getInstance().getPayFirstQrcodeTips());
                m_pay_qrcode_tips_ali.setText(TcnShareUseData.getInstance().getPaySecondQrcodeTips());

            }

            // If no QR method is enabled, neither loading layout is shown, so no spinner waits for
            // a code that will not come.
            if (!TcnShareUseData.getInstance().isAliPayOpen()
                && !TcnShareUseData.getInstance().isWeixinOpen()
                && !TcnShareUseData.getInstance().isJidongOpen()
                && !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {

                if (null != m_pay_qrcode_load_layout_wx) { // 等待二维码显示布局不可见
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }

                if (null != m_pay_qrcode_load_layout_ali) {// 等待二维码显示布局不可见
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }

            }
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);
            }

        }

        // Goods data is filled after the layout choice; initData may also rebuild the payment
        // tiles.
        initData();
        startAnimGoods();
    }

    /**
     * @Description  关闭页面注销一遍数据
     */
    protected void initDismiss() {
        // The order matters: spinners stop before the trade is closed, and the layouts go back to
        // loading so the next show starts on the spinner with no old code.
        initDataEmpty();

        stopAnimLoad();
        closeTrade();
        // Follows the same slot choice as initShow's single-code branch, so the slot that was
        // visible is the one reset.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_qrcode_ali.setImageBitmap(null);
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
            // In the two-code layout, each slot is reset only if its method is enabled.
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_qrcode_ali.setImageBitmap(null);
            }
        }
    }

    /**
     * @Description: 注销前操作 在关闭对话框时，将一些数据进行清空或者初始化操作
     */
    protected void initDataEmpty() {
        // The labels go back to their bare prefixes, with no goods values after them.
        m_pay_goods_name.setText((m_context.getString(R.string.app_ui_pay_product_name)));
        m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
        m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
        m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction));
        m_pay_time.setText("");
        // The goods image is reloaded from the current selection, so it is not cleared if
        // TcnVendIF still returns a selected coil.
        setGoodsImage();
    }

    protected void setImageView(ImageView imageView) {
        if (null == imageView) {

            return;

        }
        String imgname = "file://" + (TcnUtility.getExternalStorageDirectory() + "/TcnFolder/payView.png");
        Picasso.with(getContext())
                .load(imgname)
                .into(imageView);

    }

    /**
     * @Description: 数据初始化
     */
    protected void initData() {
        // A new selection clears the fail flag so countdown events (34) update the display again.
        isPayfail = false;
        TcnVendIF.getInstance().LoggerDebug(TAG, "initData");
        if (m_pay_qrcode_wx != null)
            m_pay_qrcode_wx.setImageBitmap(null);
        if (m_pay_qrcode_ali != null)
            m_pay_qrcode_ali.setImageBitmap(null);
        // With no selected coil, the old QR images are cleared but the goods text and tiles are
        // left as they were.
        Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        if (coil_info == null) {
            return;
        }


        goods_details = coil_info.getGoods_details_url(); // 商品详情图片地址

        String boardType = TcnShareUseData.getInstance().getBoardType();
        m_pay_goods_name.setText((m_context.getString(R.string.app_ui_pay_product_name) + coil_info.getPar_name())); // 商品
        // Slot label rules depend on board type. DEVICE_CONTROL_TYPE[26] writes coil ids above 100
        // as "B" plus the remainder: coil 105 shows "B5", while coil 100 shows "100".
        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(boardType)) {
            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[26].equals(boardType)) {
            if (coil_info.getCoil_id() > 100) {
                m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle)
                                           + "B"
                                           + coil_info.getCoil_id() % 100);
            } else {
                m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
            }
        } else {
            m_pay_goods_slotno.setVisibility(View.VISIBLE);
            // A positive key number takes the place of the coil id, except for board type [29],
            // which hides the slot label entirely.
            if (coil_info.getKeyNum() > 0) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "A");
                if (TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())) {
                    m_pay_goods_slotno.setVisibility(View.GONE);
                } else {
                    m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + coil_info.getKeyNum());
                }
            } else {
                m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle) + coil_info.getCoil_id());
            }
        }
        m_pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price) + coil_info.getPar_price()); // 价格
        m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction)
                                         + coil_info.getContent());

        setGoodsImage();

        if (!TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnShareUseData.getInstance().isWeixinOpen()) {

            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {

            }

        }

        long time = System.currentTimeMillis();
        // Tiles are rebuilt at most once every 2000 ms, so repeated event 19 updates close
        // together do not reset the view the customer is using.
        if ((time - beforeTime) > 2000) {
            showFaceview(STATES.SHOWSELECT);
            beforeTime = time;
        }
    }

    /**
     * SHOWSELECT rebuilds the tiles, SHOWSELECTDISMISS only shows them, SHOWLOAD shows the wx
     * spinner, and SHOWCODE changes nothing beyond the common reset.
     */
    enum STATES {
        SHOWSELECT, SHOWSELECTDISMISS, SHOWCODE, SHOWLOAD
    };

    /**
     * 显示副页面
     * @param states
     */
    protected void showFaceview(STATES states) {
        // Every state first cancels the countdown and puts the wx spinner image and loading tip
        // back, undoing any earlier failure icon.
        setDownTime(0);
        m_pay_loading_wx.setImageResource(R.mipmap.fm_play_page_playing_loading); // 动画
        m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading); // 正在生成二维码
        switch (states) {
            case SHOWCODE: {

            }
            break;
            case SHOWLOAD: {
                m_pay_loading_tips_wx.setText(R.string.ui_base_notify_loading); // 正在生成二维码
                // Only the wx load layout is opened, so a method's code is awaited in the wx slot,
                // although the ali setters may still fill the ali slot.
                viewBeep.setVisibility(View.GONE);
                // 显示loading布局
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE); // 开启生成二维码
                startAnimLoad();
            }
            break;
            case SHOWSELECTDISMISS:
            case SHOWSELECT: {
                if (null != (m_pay_loading_wx)) {
                    m_pay_loading_wx.clearAnimation();
                }

                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                viewBeep.setVisibility(View.VISIBLE);

                if (states == STATES.SHOWSELECT) {
                    initBeeoPay();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 显示支付广告
     */
    @Override
    public void setBitmapPay() {

        // The bitmap is only replaced when TcnVendIF returns one, so a null keeps whatever image
        // was there.
        if (null != pay_advert_image) {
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

    protected void setGoodsImage() {

        Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
        if (coil_info == null) {
            return;
        }
        String img_url = coil_info.getImg_url();
        // A missing or empty URL shows the empty placeholder instead of calling displayImage.
        if (img_url == null || "".equals(img_url)) {
            m_pay_goods_picture.setImageResource(R.mipmap.empty);
            return;
        }

        TcnVendIF.getInstance().displayImage(img_url, m_pay_goods_picture, R.mipmap.empty);

    }

    protected void startAnimGoods() {
        // The picture is made visible before the animation starts, so the entry animation is seen
        // even if the view was hidden.
        if (m_pay_goods_picture != null && m_AnimGoods != null) {
            m_pay_goods_picture.setVisibility(View.VISIBLE);
            m_pay_goods_picture.startAnimation(m_AnimGoods);
        }
    }

    protected void stopAnimGoods() {
        if (m_AnimGoods != null) {
            m_AnimGoods.cancel();
        }

        if (m_pay_goods_picture != null) {
            // Also removes any click listener on the goods picture along with its animation.
            m_pay_goods_picture.setOnClickListener(null);
            m_pay_goods_picture.clearAnimation();
        }

    }

    protected void startAnimLoad() {
        if (m_pay_loading_wx != null) {
            // m_AnimLoad must already exist; initAnim creates it during init.
            m_pay_loading_wx.startAnimation(m_AnimLoad);
        }

    }

    protected void stopAnimLoad() {
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }
        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }
        if (null != m_pay_loading_ali) {
            m_pay_loading_ali.clearAnimation();
        }
    }

    protected void setQrCodeUnion(int resultCode, String errMsg, Bitmap bitmap) {
        // A result code of -1 shows errMsg as a toast; the slot update below runs for every result
        // code.
        if (-1 == resultCode) {
            TcnUtilityUI.getToast(m_context, errMsg);
        }
        // The union code goes to the wx slot in single-code mode and to the ali slot otherwise.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            setQrCodeWeixin(resultCode, bitmap);
        } else {
            setQrCodeAli(resultCode, bitmap);
        }
    }

    protected void setQrCodeUnionApp(int resultCode, String errMsg, Bitmap bitmap) {
        if (-1 == resultCode) {
            TcnUtilityUI.getToast(m_context, errMsg);
        }
        setQrCodeAli(resultCode, bitmap);
    }

    /**
     * Here, unlike setQrCodeWeixin and setQrCodeAli, success is result code 2. The code image is
     * fetched from the coil's QR pay URL looked up by coilId, not passed as a bitmap.
     */
    protected void setQrCodeEc(boolean isWeixin, int resultCode, int coilId) {
        if (!isWeixin) {
            if (null != m_pay_loading_ali) {
                m_pay_loading_ali.clearAnimation();
            }
            if (2 == resultCode) {// 成功获取二维码
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.GONE);

                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (coil_info != null) {
                    TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);
                } else {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail)); // 提示生成二维码失败，请选择其他支付方式
                }

            } else { // 获取二维码失败
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail)); // 提示生成二维码失败，请选择其他支付方式
            }
        } else {
            if (null != (m_pay_loading_wx)) {
                m_pay_loading_wx.clearAnimation();
            }
            if (2 == resultCode) {// 成功获取二维码
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.GONE);
                Coil_info coil_info = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (coil_info != null) {
                    TcnVendIF.getInstance().displayImage(coil_info.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                } else {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setImageResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail)); // 提示生成二维码失败，请选择其他支付方式
                }

            } else { // 获取二维码失败
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setImageResource(R.mipmap.juy); // 加载二维码失败
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail)); // 提示生成二维码失败，请选择其他支付方式
            }
        }

    }

    /**
     * 设置微信二维码
     * @param resultCode
     * @param bitmap
     */
    public void setQrCodeWeixin(int resultCode, Bitmap bitmap) {
        if (null != (m_pay_loading_wx)) {
            m_pay_loading_wx.clearAnimation();
        }

        // Only result code 1 counts as success; any other value, including 2, 0 or -1, shows the
        // failure icon and tip.
        if (1 == resultCode) {// 成功获取二维码
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);

            m_pay_loading_wx.setVisibility(View.GONE);

            // A null or recycled bitmap leaves the code layout open with whatever image is already
            // set; initData clears it on each new selection.
            if (bitmap != null && !bitmap.isRecycled()) {
                m_pay_qrcode_wx.setImageBitmap(bitmap);
            }

        } else { // 获取二维码失败
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setImageResource(R.mipmap.juy); // 加载二维码失败
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail)); // 提示生成二维码失败，请选择其他支付方式
        }
    }

    /**
     * While true, countdown events (34) are ignored. initData and setQrCodeWeixin(int) reset it to
     * false.
     */
    boolean isPayfail;
    String  payMsg;

    /**
     * Shows a drawable resource as the wx code through Glide, with the label of the last chosen
     * method as its tip.
     */
    public void setQrCodeWeixin(int resID) {
        isPayfail = false;
        TcnVendIF.getInstance().LoggerDebug(TAG, "setQrCodeWeixin: resID");
        if (null != (m_pay_loading_wx)) {
            m_pay_loading_wx.clearAnimation();
        }
        // payMsg is null until selePay finds a method, in which case the tip is set from null.
        String msg = payMsg;
        m_pay_qrcode_tips_wx.setText(msg);
        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
        m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
        m_pay_loading_wx.setVisibility(View.GONE);
        Glide.with(m_context).load(resID).into(m_pay_qrcode_wx);
    }

    /**
     * 设置支付宝二维码
     * @param resultCode
     * @param bitmap
     */
    protected void setQrCodeAli(int resultCode, Bitmap bitmap) {
        if (null != (m_pay_loading_ali)) {
            m_pay_loading_ali.clearAnimation();
        }

        // The same rule as the wx slot: only 1 is success. The failure image goes on the spinner's
        // background here rather than its image.
        if (1 == resultCode) { // 成功获取二维码
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setVisibility(View.GONE);
            if (bitmap != null && !bitmap.isRecycled()) {
                m_pay_qrcode_ali.setImageBitmap(bitmap);
            }

        } else { // 获取二维码失败
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
            m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy); // 加载二维码失败
            m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail)); // 提示生成二维码失败，请选择其他支付方式
        }
    }

    /**
     * @param time
     * @Description: 显示支付时间，或者是不让用户退出界面
     */
    protected void setPayTime(int time) {
        // Skipped when the time view or context is missing, even on small screens, where
        // m_btn_back is written without its own null check.
        if (m_pay_time != null && m_context != null) {
            // 如果为小屏，因为没有显示多余字段的位置，所以将时间拼接在取消按钮上
            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                // For example, time 30 gives the back label followed by "(30s)".
                m_btn_back.setText(m_context.getString(R.string.ui_base_back) + "(" + time + "s)");
            } else {
                m_pay_time.setText(getSpanPayTimeString(time));
            }
        }
    }

    /**
     * @param time
     * @return
     * @Description: 根据传进来的时间，来拼接一个字符组成的一个富文本String
     */
    protected SpannableStringBuilder getSpanPayTimeString(int time) {
        // The builder and span are created once and cleared on each call, so the returned object
        // is shared and changes on the next tick.
        if (m_stringBuilder == null) {
            m_stringBuilder = new SpannableStringBuilder();
        }
        if (m_textSizeSpan == null) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont); // 小字号
        }
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(time));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
        // When the beep-pay setting is off, a "cannot go back" note is appended in the small font.
        // For time 30 the text reads: start tip, " 30 ", end tip, then the note.
        if (!TcnShareUseData.getInstance().isBeepPayOpen()) {
            int start = m_stringBuilder.length();
            m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
            int end = m_stringBuilder.length();
            m_stringBuilder.setSpan(m_textSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return m_stringBuilder;
    }

    protected void closeTrade() {
        // Passes the refund flag that show() set to true.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * @Description: 售货事件监听
     */
    protected class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(final VendEventInfo cEventInfo) {

            // Event ids are matched as raw numbers; each case's comment, where present, names its
            // purpose.
            switch (cEventInfo.m_iEventID) {

                case 11: { // 微信二维码
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                }
                break;
                case 12: { // 支付宝二维码
                    setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                }
                break;
                case 16:
                case 17: {
                    dismiss();
                }
                break;
                case 19: { // 更新所选商品信息
                    initData();
                }
                break;
                // The same result code goes to both slots with no bitmap. Success opens both code
                // layouts without a new image, and failure shows both failure states.
                case 32: {
                    setQrCodeWeixin(cEventInfo.m_lParam1, null);
                    setQrCodeAli(cEventInfo.m_lParam1, null);
                }
                break;
                case 34: { // 更新支付剩余时间
                    // After a failure sets isPayfail, the remaining time is neither shown nor
                    // acted on. Otherwise a value of 0 or below closes the dialog.
                    if (!isPayfail) {
                        if (cEventInfo.m_lParam1 <= 0) {
                            dismiss();
                        } else {
                            setPayTime(cEventInfo.m_lParam1);
                        }
                    }
                }
                break;
                case 100: {
                    // -1 forces the wx slot into its failure state.
                    setQrCodeWeixin(-1, null);
                }
                break;
                case 108: { // 二个二维码合成一个
                    int status = cEventInfo.m_lParam1;
                    statusA = status;
                    bitmapA = TcnVendIF.getInstance().getTwoInOneCodeBitmap();
                    TcnVendIF.getInstance().LoggerDebug(TAG, "COMMAND_TWO_CODE_IN_ONE");
                    setQrCodeWeixin(status, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                }
                break;
                case 220: { // 银联
                    int status = cEventInfo.m_lParam1;
                    String msg = cEventInfo.m_lParam4;
                    setQrCodeUnion(status, msg, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                }
                break;
                // In event 230, m_lParam1 is the status and m_lParam2 the coil id. Status 2 takes
                // the URL path in setQrCodeEc, and any other status the bitmap path, where only 1
                // succeeds.
                case 230: {
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单二维码
                        if (2 == cEventInfo.m_lParam1) {
                            setQrCodeEc(true, cEventInfo.m_lParam1, cEventInfo.m_lParam2);
                        } else {
                            setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else { // 双二维码
                        if (2 == cEventInfo.m_lParam1) {
                            setQrCodeEc(false, cEventInfo.m_lParam1, cEventInfo.m_lParam2);
                        } else {
                            setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                }
                break;
                case 450: {
                    dismiss();
                }
                break;
                // The same bitmap goes to the wx slot in single-code mode and to the ali slot
                // otherwise; events 572 and 578 follow the same rule.
                case 570: {
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单二维码
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else { // 双二维码
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                }
                break;
                case 572: {
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单二维码
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else { // 双二维码
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                }
                break;
                case 575: {
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());
                }
                break;
                case 578: {
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) { // 单二维码
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    } else { // 双二维码
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    }
                }
                break;
                case 579: {
                    // Passes the label in m_lParam4 and an empty string along with the bitmap to a
                    // four-argument wx setter.
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBeep(1), cEventInfo.m_lParam4, "");
                }
                break;
                case 581:
                case 586: {
                    setCustomCustombitmp(cEventInfo);
                }
                break;

                default:
                    break;
            }
        }

    }

    // Dialog 按钮点击功能
    protected class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids are matched directly against R.id constants, so these must be compile-time
            // constants in this module.
            int btn = v.getId();
            switch (btn) {
                case R.id.pay_back: {
                    // The effective-time end is requested even if the dialog has already closed;
                    // dismiss() runs only while it is showing.
                    TcnVendIF.getInstance().reqEndEffectiveTime(); // 结束支付状态
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;
                // Tile i calls selePay(i); payMap maps that slot to the method placed there, which
                // may not be the i-th method.
                case R.id.rl_beep0: {
                    selePay(0);
                }
                break;
                case R.id.rl_beep1: {
                    selePay(1);
                }
                break;
                case R.id.rl_beep2: {
                    selePay(2);
                }
                break;
                case R.id.rl_beep3: {
                    selePay(3);
                }
                break;
                case R.id.rl_beep4: {
                    selePay(4);
                }
                break;
                case R.id.rl_beep5: {
                    selePay(5);
                }
                break;
                case R.id.rl_beep6: {
                    selePay(6);
                }
                break;
                case R.id.rl_beep7: {
                    selePay(7);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up the method shown at slot index. An empty slot still switches to the loading view
     * but sends no request. A filled slot stores its label for the tip and asks TcnVendIF for its
     * payId.
     */
    public void selePay(int index) {
        IconView detail = payMap.get(index);
        if (detail == null) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "selePay optionDetail==null");
            showFaceview(STATES.SHOWLOAD);
            return;
        }
        payMsg = detail.getMsg();
        showFaceview(STATES.SHOWLOAD);
        TcnVendIF.getInstance().reqSelectPayMethod(detail.getPayId());
    }

    @Override
    public void anim() {
        // Runs only on small screens and only when anim_pay was loaded; on other screens this
        // method does nothing.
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
                        // The dialog closes when the exit animation ends, not when it starts.
                        dismiss();
                    }
                });
                m_pay_goods_picture.startAnimation(anim_pay);
            }
        }
    }

    /**
     * Ticks every interval with the remaining time in whole seconds, truncated. For example,
     * 59,999 ms shows 59. It closes the dialog when it finishes.
     */
    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onTick(long arg0) {
            int timer = (int) (arg0 / 1000);
            setPayTime(timer);
        }
    }

    /**
     * t is in seconds. Any running countdown is cancelled first, and 0 only cancels. For example,
     * t = 60 starts a 60,000 ms timer ticking every 1000 ms.
     */
    void setDownTime(int t) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (t == 0) {
            return;
        }
        countTime = new MyCountTime(t * 1000, 1000);
        countTime.start();
    }

    /**
     * Maps slot index to the method placed there; selePay reads it. Slots are overwritten when
     * methods are placed and are not cleared between rebuilds.
     */
    Map<Integer, IconView> payMap = new HashMap<>();
    protected void initBeeoPay() {
        try {
            List<IconView> payList = new ArrayList<>();
            // Each IPay88PaymentId row gives label [0] and id [1], and row i takes icon
            // resIpay88Id[i]. A row without a matching icon throws, and the catch below only logs
            // it.
            for (int i = 0; i < TcnSavaData.IPay88PaymentId.length; i++) {
                IconView detail = new IconView();
                detail.setMsg(TcnSavaData.IPay88PaymentId[i][0]);
                detail.setPayId(TcnSavaData.IPay88PaymentId[i][1]);
                detail.setResId(resIpay88Id[i]);
                payList.add(detail);
            }
            tvBeepMsg.setVisibility(View.GONE);
            // With no methods, the tile rows are hidden and a stored message is shown instead. It
            // is read with the last BEEPPAYKEY as its key and the last BEEPPAYMSG as its default.
            if (payList.isEmpty()) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "initBeeoPay: Exception: list.isEmpty()");

                tvBeepMsg.setText(TcnShareUseData.getInstance().getOtherData(TcnSavaData.BEEPPAYKEY[TcnSavaData.BEEPPAYKEY.length - 1], TcnSavaData.BEEPPAYMSG[TcnSavaData.BEEPPAYMSG.length - 1]));
                tvBeepMsg.setVisibility(View.VISIBLE);
                if (beepHead != null) {
                    beepHead.setVisibility(View.GONE);
                }
                beepTop.setVisibility(View.GONE);
                beepBottom.setVisibility(View.GONE);

                return;
            }
            // A single method fills tile 0 and is chosen right away, so the customer goes straight
            // to the loading view.
            if (payList.size() == 1) {
                IconView detail = payList.get(pos);
                BeepView beepView = listBeep.get(0);
                Glide.with(m_context).load(detail.getResId()).into(beepView.getIv());
                beepView.getBeepTv().setText(detail.getMsg());
                payMap.put(0, detail);
                selePay(0);
                return;
            }
            if (beepHead != null) {
                beepHead.setVisibility(View.VISIBLE);
            }
            beepTop.setVisibility(View.VISIBLE);
            beepBottom.setVisibility(View.VISIBLE);
            int[] use;
            // Each use array lists which tile slots get methods, in order. On a large screen with
            // 4 methods, {0, 1, 4, 5} puts methods 0 and 1 in the top row and methods 2 and 3 in
            // slots 4 and 5 below.
            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                // 小屏
                if (payList.size() < 4) {// 2~3
                    // On a small screen with 2 or 3 methods, five slots are listed; the extra ones
                    // fall past the list size and are hidden by the loop below.
                    use = new int[] { 0, 1, 2, 3, 4 };
                    beepHead.setVisibility(View.GONE);
                    beepBottom.setVisibility(View.GONE);
                } else if (payList.size() == 4) {// 4
                    use = new int[] { 0, 1, 3, 4 };
                    beepHead.setVisibility(View.VISIBLE);
                    beepBottom.setVisibility(View.GONE);
                } else if (payList.size() < 7) {// 5~6
                    use = new int[] { 0, 1, 2, 3, 4, 5, 6 };
                    beepHead.setVisibility(View.VISIBLE);
                    beepBottom.setVisibility(View.GONE);
                } else {// 7~8
                    use = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
                    beepHead.setVisibility(View.VISIBLE);
                    beepBottom.setVisibility(View.VISIBLE);
                }
            } else {
                if (payList.size() < 4) {// 1~3
                    beepBottom.setVisibility(View.GONE);
                } else {// 4个及以上
                    beepBottom.setVisibility(View.VISIBLE);
                }
                switch (payList.size()) {
                    case 1: {
                        use = new int[] { 0 };
                    }
                        break;
                    case 2: {
                        use = new int[] { 0, 1 };
                    }
                        break;
                    case 3: {
                        use = new int[] { 0, 1, 2 };
                    }
                        break;
                    case 4: {
                        use = new int[] { 0, 1, 4, 5 };
                    }
                        break;
                    case 5: {
                        use = new int[] { 0, 1, 2, 4, 5 };
                    }
                        break;
                    case 6: {
                        use = new int[] { 0, 1, 2, 4, 5, 6 };
                    }
                        break;
                    case 7: {
                        use = new int[] { 0, 1, 2, 3, 4, 5, 6 };
                    }
                        break;
                    // Eight or more methods fill all eight slots; methods beyond eight get no
                    // tile.
                    default: {
                        use = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
                    }
                        break;
                }
            }
            for (int i = 0; i < listBeep.size(); i++) {
                BeepView beepView = listBeep.get(i);
                // index is the method for slot i: its position in use. A slot not listed, or one
                // whose position is past the last method, gets no method.
                int index = isContain(use, i);
                if (index <= -1 || index >= payList.size()) {// 不包含
                    if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                        // Small screens with five or more methods keep empty slots INVISIBLE so
                        // the grid stays aligned. Otherwise empty slots are GONE.
                        if (payList.size() < 5) {
                            beepView.getRv().setVisibility(View.GONE);
                        } else
                            beepView.getRv().setVisibility(View.INVISIBLE);
                    } else
                        beepView.getRv().setVisibility(View.GONE);
                } else {
                    beepView.getRv().setVisibility(View.VISIBLE);
                    IconView detail = payList.get(index);
                    Glide.with(m_context).load(detail.getResId()).into(beepView.getIv());
                    beepView.getBeepTv().setText(detail.getMsg());
                    payMap.put(i, detail);
                }
            }
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "initBeeoPay: Exception: " + e.toString());

        }
    }

    /**
     * Returns the first position of pos in use, or -1 if it is absent. For example, with {0, 1, 4,
     * 5}, pos 4 gives 2.
     */
    int isContain(int[] use, int pos) {
        for (int i = 0; i < use.length; i++) {
            if (use[i] == pos)
                return i;
        }
        return -1;
    }

    /**
     * Holds the three views of one tile: its clickable container, icon and label.
     */
    class BeepView {
        View rv;
        ImageView iv;
        TextView beepTv;

        public View getRv() {
            return rv;
        }

        public void setRv(View rv) {
            this.rv = rv;
        }

        public ImageView getIv() {
            return iv;
        }

        public void setIv(ImageView iv) {
            this.iv = iv;
        }

        public TextView getBeepTv() {
            return beepTv;
        }

        public void setBeepTv(TextView beepTv) {
            this.beepTv = beepTv;
        }

    }

    // 资源图片id
    int[] resIpay88Id = new int[] { R.mipmap.alilogo, R.mipmap.icon_boost, R.mipmap.wxlogo, R.mipmap.icon_grab };
    /**
     * Tiles in the order addView registered them, rl_beep0 through rl_beep7.
     */
    List<BeepView> listBeep = new ArrayList<>();

    /**
     * Each id must exist in the inflated layout, because the container gets its click listener
     * without a null check.
     */
    public void addView(int rl, int iv, int tv) {
        BeepView beepView = new BeepView();
        beepView.setRv(findViewById(rl));
        beepView.getRv().setOnClickListener(m_BtnClickListener);
        beepView.setIv(findViewById(iv));
        beepView.setBeepTv(findViewById(tv));
        listBeep.add(beepView);
    }
    /**
     * Message shown in place of the tiles when no payment method is configured.
     */
    TextView tvBeepMsg;
    /**
     * One payment option: its icon resource, its label, and the payId passed to
     * reqSelectPayMethod.
     */
    class IconView {
        int resId;
        String msg;
        String payId;

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

    }

}
