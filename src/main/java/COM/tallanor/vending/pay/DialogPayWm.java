/*
 * Shows the payment dialog for the slot that TcnVendIF reports as selected, and picks its layout,
 * window size and gravity from the stored screen settings when it is constructed. show() registers
 * VendListener with TcnVendIF, resets the per-showing flags, and fills in the goods name, slot,
 * price and images through initShow and initData. It also chooses a default pay mode, trying QR
 * code, then cash, then card. dismiss() unregisters the listener and, through initDismiss, resets
 * the labels, clears the QR bitmaps and closes the trade. While the dialog is up, vend events
 * drive it: QR-code events pass a status and a bitmap to setQrCodeWeixin or setQrCodeAli,
 * countdown events rewrite the back-button label, and several events close the dialog. The
 * isCarPay flag and UICommon's pay-showing flag are shared by these paths and limit the card-pay
 * request and the teardown to once per showing.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.Store;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopping.wm.dialog.RefundBSWmDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * 支付对话框
 */
public class DialogPayWm extends DialogBase {


    /**
     * Tag passed to every TcnVendIF logger call in this class, so all of this dialog's log lines
     * can be filtered together.
     */
    private static final String TAG = "DialogPayWm";

    /**
     * These values match the literal cases 0, 1 and 2 that showFaceview switches on. Passing any
     * other value to showFaceview changes nothing.
     */
    final int SHOWSELECT = 0;
    final int SHOWCODE = 1;
    final int SHOWLOAD = 2;

    /**
     * The three panels and faceLoad are the only views showFaceview touches, and it does nothing
     * unless all four are non-null.
     */
    private View viewSelect;
    private View viewCode;
    private View viewLoad;

    private ImageView wmshuaka_img;//刷卡支付
    private ImageView wmzhibi_img;//投币支付
    private ImageView wmsaoma_img;//扫吗支付

    private ImageView wmsp_img;//支付信息的商品图片
    private ImageView wmsk_img;
    private ImageView ig_english_special;
    private TextView wmname_tv;//支付信息界面商品名称
    private TextView wmprice_tv;//支付信息界面商品价格
    private TextView zhifufs_tv;//支付方式
    private TextView tv_wmshuaka;
    private TextView tv_wmzhibi;
    private TextView tv_wmsaoma;


    private ImageView wmshuakabg_img;
    private ImageView wmzhibibg_img;
    private ImageView wmsaomabg_img;

    /**
     * Created lazily by event 328 and then reused for later refund prompts. Event 326 closes it
     * through closeTipsDialog when the reported amount is zero or negative.
     */
    public RefundBSWmDialog mRefundBSWmDialog;
    private ImageView xqtp_img;//详情图片
    private LinearLayout img_layout;
    private RelativeLayout rl_english_imageview;
    private LinearLayout pay_qrcode_linear;
    private ImageView pay_goods_details;
    /**
     * Set from the refund dialog's result callback. Event 326 consumes it: if it is true, the flag
     * is reset to false instead of calling setBalance, so one refund result suppresses exactly one
     * balance refresh.
     */
    private boolean moneyIncome = false;

    private View faceLoad;
    private RotateAnimation m_AnimLoad;
    private Animation anim_pay;

    String filePath;

    /**
     * These values also serve as the type argument of setIcon and setPayImage (0 card, 1 cash, 2
     * or any other value QR). m_pay_type can also be -1, which matches none of them.
     */
    private final int PAY_TYPE_CARD = 0;
    private final int PAY_TYPE_CASH = 1;
    private final int PAY_TYPE_QRCODE = 2;

    /**
     * Currency unit read from settings in init. Event 326 joins it to the amount before or after
     * the number, depending on isUnit.
     */
    private String mUnit = "";

    /**
     * Font size of the small span built by getSpanPayTimeString. init lowers it to 16 for screen
     * types 1 and 3 and to 14 for type 16. Because the span is created lazily on first use, the
     * value set in init is the one that takes effect.
     */
    private int m_iPageSmallFont = 20;
    /**
     * Reused by getSpanPayTimeString on every call: cleared and rebuilt rather than reallocated.
     */
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;

    private Button m_btn_back = null;

    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    private RelativeLayout pay_qrcode_load_layout_VNpay = null;
    private RelativeLayout m_pay_qrcode_layout_wx = null;

    private RelativeLayout m_pay_qrcode_load_layout_ali = null;
    private RelativeLayout m_pay_qrcode_layout_ali = null;
    private RelativeLayout pay_qrcode_layout_VNpay = null;

    private TextView m_pay_goods_name = null;
    private TextView m_pay_goods_slotno = null;
    private TextView m_pay_goods_price = null;
    private TextView m_pay_goods_introduction = null;
    private TcnImageView pay_advert_image = null;

    private ImageView m_pay_goods_picture = null;

    private ImageView m_pay_logo_wx = null;
    private ImageView m_pay_logo_ali = null;
    private ImageView m_pay_loading_ali = null;
    private TcnImageView m_pay_qrcode_wx = null;
    private TcnImageView m_pay_qrcode_ali = null;
    private TcnImageView pay_qrcode_VNpay = null;
    private ImageView m_pay_loading_wx = null;
    private ImageView pay_loading_VNpay = null;
    private TextView m_pay_tips = null;
    private TextView m_pay_qrcode_tips_wx = null;
    private TextView m_pay_qrcode_tips_ali = null;

    private TextView m_pay_time = null;
    private TextView m_pay_loading_tips_wx = null;
    private TextView pay_loading_tips_VNpay = null;
    private TextView m_pay_loading_tips_ali = null;
    /**
     * Original loading-tip texts captured from the inflated layout in init. A failed QR load
     * overwrites the tips with the load-fail string, and initDismiss puts these texts back.
     */
    private CharSequence m_loading_tips_wx_text = null;
    private CharSequence m_loading_tips_VNpay_text = null;
    private CharSequence m_loading_tips_ali_text = null;

    private Animation m_AnimGoods = null;

    private Context m_context = null;


    /**
     * Starts false, and show() sets it to true when the money symbol is not configured to sit
     * behind the amount. Event 326 appends mUnit after the amount while it is true, and puts it in
     * front otherwise.
     */
    private boolean isUnit = false;//默认在开头


    /**
     * Holds the goods-details image URL after imageIsDefault has filtered it in initData. show()
     * reads it to decide whether the wx QR layout shows this image instead of a code.
     */
    String goods_details = "";
    private List<String> m_images_goods_pathList = null;
    private int m_images_goods_Count = 0;

    /**
     * Chosen in initShow, changed by the pay-mode clicks in ButtonClick, and read by initData to
     * pick setQrcodePay, setCashPay or setCardPay. Reset to QR at the start of each show().
     */
    private int m_pay_type = PAY_TYPE_QRCODE;//刷卡0  投币1 扫码2


    String language = "";
    /**
     * statusA and bitmapA keep the status and bitmap of the last event 108 received while the
     * listener was registered.
     */
    int statusA = 0;

    Bitmap bitmapA = null;

    // 是否发送过 WM 选择商品请求
    private boolean isCarPay = false;

    /**
     * Ticks down once per handled message in timeHandler. Starting from 6, the sixth handled
     * message brings it to 0 and closes the dialog.
     */
    int countDown = 6;

    // 倒计时结束后关闭对话框
    private Handler timeHandler = new Handler() {
        // Each message decrements countDown and dismisses once it reaches zero or below, then
        // queues a message with what 1 one second later, so the handler keeps ticking every
        // second.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown--;
            if (countDown <= 0) {
                dismiss();
                timeHandler.removeMessages(0);
            }
            timeHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    };


    /**
     * init runs inside the constructor, so the layout, views, animations and window size are fixed
     * once per instance. They are not rebuilt on each show().
     */
    public DialogPayWm(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
        language = Store.getLanguageLocal(getContext());
    }

    /**
     * balanceListener is stored before init, so it is already set when the refund dialog's
     * callback forwards a result through it.
     */
    public DialogPayWm(Context context, BalanceListener balanceListener) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.balanceListener = balanceListener;
        init(context);
        language = Store.getLanguageLocal(getContext());
    }

    //按钮点击监听器
    private ButtonClick m_BtnClickListener = new ButtonClick();
    // VendEventEnable接口回调
    private VendListener m_vendListener = new VendListener();


    /**
     * super.show() runs first and the per-showing state is reset next. Clearing isCarPay is what
     * lets this showing send reqCardPay again. The listener is registered before initShow fills
     * the views. An exception in initShow is only logged, so the pay-show and can-refund flags are
     * still raised and dismiss can still tear the dialog down.
     */
    @Override
    public void show() {
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        m_pay_type = PAY_TYPE_QRCODE;
        isCarPay = false;

        if (!TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            isUnit = true;
        }

        // 注册接口回调
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // Re-read on every show so setPayImage matches against the pay-image files present now,
        // not those present when the dialog was built.
        payImageInfo = TcnUtility.getPayImage();
        try {

            initShow();
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: " + e);
        }
        // setPayShow(true) arms the teardown in dismiss(), which returns early while this flag is
        // false. setCanRefund(true) is the value closeTrade later passes to TcnVendIF.
        UICommon.getInstance().setPayShow(true);
        UICommon.getInstance().setCanRefund(true);
        // Runs after initShow, which hid the wx QR layout for QR show type [4]. This re-shows that
        // layout but puts the goods-details image in it and hides the QR image view. When
        // goods_details is empty, nothing here changes.
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4]) &&
                goods_details != null && !goods_details.equals("")) {
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            TcnVendIF.getInstance().LoggerDebug(TAG, "显示商品详情图片");

            //显示图片
            if (null != pay_goods_details) {
                pay_goods_details.setVisibility(View.VISIBLE);
            }

            //隐藏原来显示的二维码
            if (null != m_pay_qrcode_wx) {
                m_pay_qrcode_wx.setVisibility(View.GONE);
            }
            TcnVendIF.getInstance().displayImage(String.valueOf(goods_details), pay_goods_details, R.mipmap.empty);

        } else {
            TcnVendIF.getInstance().LoggerDebug(TAG, "不显示");
        }
    }

    /**
     * The visibility resets at the top run on every call, so the next showing starts with the wx
     * QR view visible and the VNpay code cleared. The unregister and initDismiss steps run only
     * while UICommon says the dialog is showing. A second dismiss() (back button, events, anim
     * end) therefore does not close the trade twice.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        showFaceview(SHOWCODE);
        //关闭的时候，隐藏图片
        if (null != pay_goods_details) {
            pay_goods_details.setVisibility(View.GONE);
        }


        //恢复显示二维码
        if (null != m_pay_qrcode_wx) {
            m_pay_qrcode_wx.setVisibility(View.VISIBLE);
        }
        if (null != pay_qrcode_VNpay) {
            pay_qrcode_VNpay.setImageBitmap(null);
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }
        UICommon.getInstance().setPayShow(false);

        //注销接口回调
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        initDismiss();
    }

    /**
     * 响应屏蔽按键的处理 指定按键分析
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys that TcnVendIF.analysisKeyEvent reports as handled are consumed here and never
        // reach the dialog's default key handling, such as back.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Chooses the layout from screen inch, shop UI type, orientation and the own-advert setting.
     * Examples: a small screen with shop UI type 6 or 9 gets app_dialog_pay_wm_new; a standard
     * portrait screen with own adverts forbidden gets app_dialog_pay_wm_y; any standard landscape
     * screen gets app_dialog_pay. These layouts hold different views, which is why most view
     * lookups in this class are followed by null checks.
     */
    private int getPayLayout() {
        int res;

        String m_ScreenInch = TcnShareUseData.getInstance().getScreenInch();
        if (m_ScreenInch.equals(TcnCommon.SCREEN_INCH[1])) {//小屏使用固定的布局
            if (TcnShareUseData.getInstance().getShopUIType() == 9 || TcnShareUseData.getInstance().getShopUIType() == 6) {
                res = R.layout.app_dialog_pay_wm_new;
                TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLayout SCREEN_INCH app_dialog_pay_wm");
            } else {
                // 如果是禁止广告播放，返回隐藏广告区域的布局
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    res = R.layout.app_dialog_pay_small_no_ownadvert;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLayout SCREEN_INCH app_dialog_pay_small_no_ownadvert");
                } else {
                    res = R.layout.app_dialog_pay_small;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLayout SCREEN_INCH app_dialog_pay_small");
                }
            }
        } else {//C 标准屏
            if (TcnVendIF.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    res = R.layout.app_dialog_pay_wm_y;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLayout ORIENTATION_PORTRAIT app_dialog_pay_wm_y");
                } else {
                    res = R.layout.app_dialog_pay_wm_new;
                    TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLayout ORIENTATION_PORTRAIT 外贸购买显示界面 app_dialog_pay_wm");
                }
            } else {//横屏
                res = R.layout.app_dialog_pay;
                TcnVendIF.getInstance().LoggerDebug(TAG, "getPayLayout C app_dialog_pay_wm");
            }
        }

        return res;
    }

    /**
     * The layout must be inflated and set before any findViewById below, and each lookup can
     * return null when the chosen layout lacks that id. It must also run before initAnim and the
     * window sizing, which come last.
     */
    private void init(Context context) {
        m_context = context;
        View contentView = View.inflate(context, getPayLayout(), null);
        setContentView(contentView);

        mUnit = TcnShareUseData.getInstance().getUnitPrice();


        // img_layout wraps xqtp_img, and detailsImg shows or hides the two together.
        img_layout = (LinearLayout) findViewById(R.id.img_layout);
        wmsk_img = (ImageView) findViewById(R.id.wmsk_img);
        pay_qrcode_linear = (LinearLayout) findViewById(R.id.pay_qrcode_linear);

        wmsp_img = (ImageView) findViewById(R.id.wmsp_img);  //  商品图片
        xqtp_img = (ImageView) findViewById(R.id.xqtp_img);  //  详情图片
        wmname_tv = (TextView) findViewById(R.id.wmname_tv);//商品名称
        wmprice_tv = (TextView) findViewById(R.id.wmprice_tv);//商品价格
        zhifufs_tv = (TextView) findViewById(R.id.zhifufs_tv);//支付方式


        // The image and the text of each pay option share one listener, and ButtonClick maps
        // either id to the same mode.
        wmshuaka_img = (ImageView) findViewById(R.id.wmshuaka_img);//刷卡支付
        if (null != wmshuaka_img) {
            wmshuaka_img.setOnClickListener(m_BtnClickListener);
        }

        tv_wmshuaka = (TextView) findViewById(R.id.tv_wmshuaka);//刷卡支付字体
        if (null != tv_wmshuaka) {
            tv_wmshuaka.setOnClickListener(m_BtnClickListener);
        }

        wmzhibi_img = (ImageView) findViewById(R.id.wmzhibi_img);//投币支付
        if (null != wmzhibi_img) {
            wmzhibi_img.setOnClickListener(m_BtnClickListener);
        }

        tv_wmzhibi = (TextView) findViewById(R.id.tv_wmzhibi);//投币支付字体
        if (null != tv_wmzhibi) {
            tv_wmzhibi.setOnClickListener(m_BtnClickListener);
        }

        wmsaoma_img = (ImageView) findViewById(R.id.wmsaoma_img);//扫码支付
        if (null != wmsaoma_img) {
            wmsaoma_img.setOnClickListener(m_BtnClickListener);
        }

        tv_wmsaoma = (TextView) findViewById(R.id.tv_wmsaoma);//扫码支付字体
        if (null != tv_wmsaoma) {
            tv_wmsaoma.setOnClickListener(m_BtnClickListener);
        }

        wmshuakabg_img = (ImageView) findViewById(R.id.wmshuakabg_img);
        wmzhibibg_img = (ImageView) findViewById(R.id.wmzhibibg_img);
        wmsaomabg_img = (ImageView) findViewById(R.id.wmsaomabg_img);

        // These lookups use the generic findViewById, so no casts are needed. The view types come
        // from the field declarations.
        pay_goods_details = findViewById(R.id.pay_goods_details);  //  微信支付二维码商品详情图片
        pay_advert_image = findViewById(R.id.pay_advert);  //  广告图片
        m_pay_goods_picture = findViewById(R.id.pay_goods_picture);  //  商品图片
        m_pay_goods_slotno = findViewById(R.id.pay_goods_slotno);  //  货道号
        m_pay_goods_introduction = findViewById(R.id.pay_goods_introduction);  //  商品介绍


        m_pay_logo_wx = findViewById(R.id.pay_logo_wx); // 微信logo
        m_pay_loading_wx = findViewById(R.id.pay_loading_wx); //  微信加载图片
        pay_loading_VNpay = findViewById(R.id.pay_loading_VNpay); //  VNpay加载图片


        m_pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx); //  微信支付图片加载布局
        pay_qrcode_load_layout_VNpay = findViewById(R.id.pay_qrcode_load_layout_VNpay); //  VNpay支付图片加载布局
        m_pay_qrcode_layout_wx = findViewById(R.id.pay_qrcode_layout_wx); //  微信支付图片布局
        m_pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx); //  微信支付二维码
        m_pay_qrcode_tips_wx = (TextView) findViewById(R.id.pay_qrcode_tips_wx);
        if (null != m_pay_qrcode_tips_wx) {
            m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);
        }
        m_pay_tips = (TextView) findViewById(R.id.pay_tips); // 提示信息
        if (null != m_pay_tips) {
            m_pay_tips.setTextColor(Color.BLACK);
        }
        m_pay_time = (TextView) findViewById(R.id.pay_time);                       // 支付剩余时间
        // The text is read straight from the inflated layout before anything overwrites it, so
        // initDismiss can restore the original wording.
        m_pay_loading_tips_wx = (TextView) findViewById(R.id.pay_loading_tips_wx); // 二维码提示信息
        if (null != m_pay_loading_tips_wx) {
            m_loading_tips_wx_text = m_pay_loading_tips_wx.getText();
        }
        pay_loading_tips_VNpay = (TextView) findViewById(R.id.pay_loading_tips_VNpay); // 二维码提示信息
        if (null != pay_loading_tips_VNpay) {
            m_loading_tips_VNpay_text = pay_loading_tips_VNpay.getText();
        }


        m_pay_logo_ali = findViewById(R.id.pay_logo_ali); // 支付宝logo
        m_pay_loading_ali = findViewById(R.id.pay_loading_ali); //  支付宝加载图片
        m_pay_qrcode_load_layout_ali = findViewById(R.id.pay_qrcode_load_layout_ali); //  支付宝支付图片加载布局
        m_pay_qrcode_layout_ali = findViewById(R.id.pay_qrcode_layout_ali); //  支付宝支付图片布局
        m_pay_qrcode_ali = findViewById(R.id.pay_qrcode_ali); //  支付宝支付二维码
        m_pay_qrcode_tips_ali = findViewById(R.id.pay_qrcode_tips_ali); //  支付宝二维码提示
        pay_qrcode_layout_VNpay = findViewById(R.id.pay_qrcode_layout_VNpay);
        pay_qrcode_VNpay = findViewById(R.id.pay_qrcode_VNpay);
        if (null != m_pay_qrcode_tips_ali) {
            m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
        }

        m_pay_loading_tips_ali = findViewById(R.id.pay_loading_tips_ali); //  支付宝二维码提示信息
        if (null != m_pay_loading_tips_ali) {
            m_loading_tips_ali_text = m_pay_loading_tips_ali.getText();
        }

        // The logo views are toggled only on the small screen. If the layout lacks one of them,
        // the NullPointerException is caught and logged as "pay logo null", and the logos after
        // the missing one are left as the layout declared them.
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
            } catch (Exception ex) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }


        m_btn_back = (Button) findViewById(R.id.pay_back);
        if (null != m_btn_back) {
            // Russian and Spanish system locales get a 20sp back-button label. This depends on the
            // device locale, not on Store's language setting used just below.
            if ("ru".equals(Locale.getDefault().getLanguage()) || "es".equals(Locale.getDefault().getLanguage())) {
                m_btn_back.setTextSize(20f);
            }
            m_btn_back.setOnClickListener(m_BtnClickListener);
        }
        rl_english_imageview = findViewById(R.id.rl_english_imageview);
        ig_english_special = findViewById(R.id.ig_english_special);
        // Any app language other than zh on the small screen shrinks the pay-mode label to 20sp.
        if (!"zh".equals(Store.getLanguageLocal(getContext())) && TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            zhifufs_tv.setTextSize(20f);
        }


        // 扫码,添加动画
        initAnim(context);

        final Window win = getWindow();
        //对话框打开、关闭动画
        win.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        // The dialog sits at the top when the advert is on the bottom of the screen, and at the
        // bottom otherwise. Screen types 8 and 10 below override this to bottom.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            win.setGravity(Gravity.TOP);
        } else {
            win.setGravity(Gravity.BOTTOM);
        }

        // 窗口尺寸设置
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Screen types listed here set a fixed pixel height and a y offset. Worked case: type 1 in
        // full-screen mode gives height 1290, otherwise 858, with y 35 and small font 16. Types 8
        // and 10 also narrow the width and set x. A type not listed keeps the layout's own height
        // with only the MATCH_PARENT width.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1820;
            } else {
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    lp.height = 1820;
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
            if (TcnShareUseData.getInstance().getShopUIType() == 6) {
                lp.height = 1220;
            } else {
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
            win.setGravity(Gravity.BOTTOM);
        } else if (10 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 750;
            lp.x = 330;
            lp.height = 750;
            win.setGravity(Gravity.BOTTOM);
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
                lp.height = 1220;
            }
            lp.y = 30;
            m_iPageSmallFont = 14;
        }
        // A dimAmount of 0 keeps the screen behind the dialog undimmed.
        lp.dimAmount = 0f;
        win.setAttributes(lp);

        // The advert image is applied once here while the dialog is being built. Callers can call
        // setBitmapPay again when the advert changes.
        setBitmapPay();
    }

    /**
     * Drops view and listener references and clears the bitmaps held by the QR and advert views.
     * It cancels the animations before their references are nulled, because stopAnimLoad and
     * stopAnimGoods need the fields.
     */
    @Override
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

        wmsp_img = null;
        xqtp_img = null;

        wmname_tv = null;
        wmprice_tv = null;
        zhifufs_tv = null;

        m_btn_back = null;
        m_pay_qrcode_load_layout_wx = null;
        pay_qrcode_load_layout_VNpay = null;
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

        if (null != m_pay_qrcode_wx) {
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }

        if (null != m_pay_qrcode_ali) {
            m_pay_qrcode_ali.setImageBitmap(null);
            m_pay_qrcode_ali = null;
        }
        if (null != pay_advert_image) {
            pay_advert_image.setImageBitmap(null);
            pay_advert_image = null;
        }

        m_pay_tips = null;
        m_pay_qrcode_tips_wx = null;
        m_pay_qrcode_tips_ali = null;

        m_pay_time = null;
        m_pay_loading_tips_wx = null;
        pay_loading_tips_VNpay = null;
        m_pay_loading_tips_ali = null;

        m_AnimLoad = null;
        m_AnimGoods = null;

        m_BtnClickListener = null;
        m_vendListener = null;
    }

    /**
     * m_AnimLoad turns a view a full 360 degrees about its own centre every 1500 ms, restarting
     * forever at constant speed. One instance is shared by every loading view and by faceLoad.
     */
    private void initAnim(Context context) {

        m_AnimLoad = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE); // 无限循环
        m_AnimLoad.setRepeatMode(Animation.RESTART); //   重新开始
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator lir = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lir); // 匀速


        // anim_pay is still null when init calls this, so the flip animation for the goods image
        // and the move-and-scale anim_pay used by anim() are loaded here.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || null == anim_pay) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim); //翻转动画
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay); //位移 +  缩放动画
        } else {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top); //从上往下
        }


    }


    @Override
    public void backEnabled(boolean isEnabled) {
        if (null != m_btn_back) {
            if (isEnabled) {
                m_btn_back.setEnabled(true);
            } else {
                m_btn_back.setEnabled(false);
            }
        }
    }

    /**
     * 更新UI显示
     */
    private void initShow() {

        // These views are used without null checks. On a layout that lacks them, the
        // NullPointerException ends initShow early and is logged by show(), which leaves the goods
        // data unfilled and no card-pay request sent.
        m_pay_qrcode_layout_wx.setVisibility(View.GONE);  //  隐藏微信二维码图片
        m_pay_qrcode_layout_ali.setVisibility(View.GONE);  //  隐藏支付宝二维码图片
        m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips()); //  支付提示

        showFaceview(SHOWSELECT);
        // 提示少于10个字
        if (TcnShareUseData.getInstance().getPayTips().length() < 10) {
            m_pay_tips.setTextSize(26);
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "initShow isHasQRCodePay=" + TcnVendIF.getInstance().isHasQRCodePay() + " isCashExist=" + TcnVendIF.getInstance().isCashExist() + " isCardExist=" + TcnVendIF.getInstance().isCardExist());


        // 当前支付类型为扫码优先
        if (TcnVendIF.getInstance().isHasQRCodePay()) {
            // If none of the three sources is available, m_pay_type keeps PAY_TYPE_QRCODE, which
            // show() set before calling here.
            m_pay_type = PAY_TYPE_QRCODE;
        } else if (TcnVendIF.getInstance().isCashExist()) {
            m_pay_type = PAY_TYPE_CASH;
        } else if (TcnVendIF.getInstance().isCardExist()) {
            m_pay_type = PAY_TYPE_CARD;
        }

        // Event 1630 may have disabled the card option during an earlier showing, so it is enabled
        // again for every new one.
        if (null != wmshuaka_img) {
            wmshuaka_img.setEnabled(true);
        }

        // 支付码显示类型
        String QrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();

        // 不显示二维码，显示自定义支付图片
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(QrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[0].equals(QrCodeShowType)) {

            // For show types [4] and [0], every QR and loading layout is hidden, the custom
            // payView image is loaded, and the QR option disappears. If there is also no card
            // reader and no cash device, m_pay_type becomes -1, so initData selects none of the
            // three modes and the pay-mode label is left empty.
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);  //  微信加载布局
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);  //  微信二维码布局
            if (null != pay_qrcode_load_layout_VNpay) {
                pay_qrcode_load_layout_VNpay.setVisibility(View.GONE);
            }
            if (null != pay_qrcode_layout_VNpay) {
                pay_qrcode_layout_VNpay.setVisibility(View.GONE);
            }
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);  //  支付宝加载布局
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);  //  支付宝二维码布局
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.VISIBLE);
            }
            setImageView(ig_english_special);

            // 隐藏扫码支付选项
            if (null != wmsaoma_img) {
                wmsaoma_img.setVisibility(View.GONE);
            }
            if (null != tv_wmsaoma) {
                tv_wmsaoma.setVisibility(View.GONE);
            }
            if (null != wmsaomabg_img) {
                wmsaomabg_img.setVisibility(View.GONE);
            }
            if (!TcnVendIF.getInstance().isCardExist() && !TcnVendIF.getInstance().isCashExist()) {
                m_pay_type = -1;
                if (null != zhifufs_tv) {
                    zhifufs_tv.setText("");
                }
            }

        } else if (TcnConstant.QRCODE_SHOW_TYPE[7].equals(QrCodeShowType)) {
            // Both QR slots show a text label in place of the logo, and the custom image area is
            // hidden.
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);
            }
        } else if (TcnConstant.QRCODE_SHOW_TYPE[12].equals(QrCodeShowType)) {
            // Show type [12] gets the same labels as type [7].
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);
            }
        } else if (TcnConstant.QRCODE_SHOW_TYPE[15].equals(QrCodeShowType) ||
                TcnConstant.QRCODE_SHOW_TYPE[46].equals(QrCodeShowType)) {
            // Both logos are hidden and both tips are emptied but kept visible.
            m_pay_logo_wx.setVisibility(View.GONE);
            m_pay_qrcode_tips_wx.setText("");
            m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
            m_pay_logo_ali.setVisibility(View.GONE);
            m_pay_qrcode_tips_ali.setText("");
            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            if (null != rl_english_imageview) {
                rl_english_imageview.setVisibility(View.GONE);
            }

        } else {
            // Single-QR mode keeps only one slot. Under PAY_SYSTEM_TYPE[0]: if ali is open, the wx
            // layouts are hidden and ali stays; if only wx is open, the ali layouts are hidden; if
            // neither is open, the ali layouts are hidden and the wx logo and tip are cleared.
            // Other pay systems always keep the wx slot without its logo.
            if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);  //  微信加载布局
                        m_pay_qrcode_layout_wx.setVisibility(View.GONE);  //  微信二维码布局
                    } else if (TcnShareUseData.getInstance().isWeixinOpen()) {
                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);  //  支付宝加载布局
                        m_pay_qrcode_layout_ali.setVisibility(View.GONE);  //  支付宝二维码布局
                    } else {
                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);  //  支付宝加载布局
                        m_pay_qrcode_layout_ali.setVisibility(View.GONE);  //  支付宝二维码布局

                        m_pay_logo_wx.setVisibility(View.GONE);
                        m_pay_qrcode_tips_wx.setText("");
                    }
                } else {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);  //  支付宝加载布局
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);  //  支付宝二维码布局

                    m_pay_logo_wx.setVisibility(View.GONE);
                    m_pay_qrcode_tips_wx.setText("");
                }

                if (null != rl_english_imageview) {
                    rl_english_imageview.setVisibility(View.GONE);
                }
            } else {
                // Dual-QR mode. With the union code open, the wx logo and tip are hidden, and the
                // union app code may also replace the ali logo with its tip. Otherwise the two
                // tips come from the configured first and second QR texts.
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

                // If no QR provider is open, both loading layouts are hidden, so no spinner area
                // is shown without a code to wait for.
                if (!TcnShareUseData.getInstance().isAliPayOpen() && !TcnShareUseData.getInstance().isWeixinOpen() && !TcnShareUseData.getInstance().isJidongOpen() && !TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
                    if (null != m_pay_qrcode_load_layout_wx) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    }
                    if (null != m_pay_qrcode_load_layout_ali) {
                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    }
                }
                if (null != rl_english_imageview) {
                    rl_english_imageview.setVisibility(View.GONE);
                }
            }
        }

        // 支持刷卡或者投币则显示刷卡投币切换
        if (TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe()) {
            // Without a card reader, the card option is hidden and cash is highlighted; with one,
            // both options show and card is highlighted. initData runs after this block and calls
            // setIcon and the background colouring for m_pay_type, so its choice wins over the
            // highlight set here. Only the visibility set here remains.
            if (!TcnVendIF.getInstance().isCardExist()) {

                if (null != wmshuaka_img) {
                    wmshuaka_img.setVisibility(View.GONE);
                }
                if (null != tv_wmshuaka) {
                    tv_wmshuaka.setVisibility(View.GONE);
                }
                if (null != wmshuakabg_img) {
                    wmshuakabg_img.setVisibility(View.GONE);
                }
                if (null != wmsk_img) {
                    wmsk_img.setVisibility(View.VISIBLE);
                    wmsk_img.setImageResource(R.drawable.wm_toubizhifu_2);
                }
                if (null != wmzhibi_img) {
                    wmzhibi_img.setVisibility(View.VISIBLE);
                }
                if (null != tv_wmzhibi) {
                    tv_wmzhibi.setVisibility(View.VISIBLE);
                }
                if (null != wmzhibibg_img) {
                    wmzhibibg_img.setVisibility(View.VISIBLE);
                }
                if (null != zhifufs_tv) {
                    zhifufs_tv.setText(m_context.getString(R.string.app_wm_toubi));
                }
                if (null != wmzhibibg_img) {
                    wmzhibibg_img.setBackgroundResource(R.color.ali_blue);
                }

                setPayImage(1);
            } else {
                if (null != wmshuaka_img) {
                    wmshuaka_img.setVisibility(View.VISIBLE);
                }
                if (null != tv_wmshuaka) {
                    tv_wmshuaka.setVisibility(View.VISIBLE);
                }
                if (null != wmshuakabg_img) {
                    wmshuakabg_img.setVisibility(View.VISIBLE);
                }
                if (null != wmsk_img) {
                    wmsk_img.setVisibility(View.VISIBLE);
                    wmsk_img.setImageResource(R.drawable.wmsk);
                }
                if (null != wmzhibi_img) {
                    wmzhibi_img.setVisibility(View.VISIBLE);
                }
                if (null != tv_wmzhibi) {
                    tv_wmzhibi.setVisibility(View.VISIBLE);
                }
                if (null != wmzhibibg_img) {
                    wmzhibibg_img.setVisibility(View.VISIBLE);
                }
                if (null != zhifufs_tv) {
                    zhifufs_tv.setText(m_context.getString(R.string.app_wm_shuaka));
                }
                if (null != wmshuakabg_img) {
                    wmshuakabg_img.setBackgroundResource(R.color.ali_blue);
                }

                setPayImage(0);
            }
        }

        // 初始化默认数据
        initData();

        // 加载 loading 动画
        startAnimLoad();

        // 开始 支付动画
        startAnimGoods();

        // Show type [38] hides the VNpay layouts after everything else has been set up.
        if (TcnConstant.QRCODE_SHOW_TYPE[38].equals(QrCodeShowType)) {
            if (null != pay_qrcode_load_layout_VNpay) {
                pay_qrcode_load_layout_VNpay.setVisibility(View.GONE);
            }
            if (null != pay_qrcode_layout_VNpay) {
                pay_qrcode_layout_VNpay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 退出初始化UI设置
     */
    private void initDismiss() {
        // Runs from dismiss() only. The labels are reset, the spinner is stopped, and the trade is
        // closed before the QR slots are returned to their loading state. The slot choices mirror
        // initShow and startAnimLoad, so the next showing starts on a spinner, not on an old code.
        initDataEmpty();
        stopAnimLoad();

        // 关闭服务器交易
        closeTrade();

        // In single-QR mode under PAY_SYSTEM_TYPE[0], the ali slot is restored when ali is open
        // and the wx slot otherwise. Other pay systems always restore wx.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE); //  隐藏二维码
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE); //  显示加载图片
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE); //  隐藏加载图片
                    m_pay_loading_ali.setVisibility(View.VISIBLE); // 加载图片
                    m_pay_qrcode_ali.setImageBitmap(null);  // 支付宝二维码
                } else {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE); //  隐藏二维码
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE); //  显示加载图片
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE); //  隐藏加载图片
                    m_pay_loading_wx.setVisibility(View.VISIBLE); // 加载图片
                    m_pay_qrcode_wx.setImageBitmap(null);  //微信二维码
                }
            } else {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE); //  隐藏二维码
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE); //  显示加载图片
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE); //  隐藏加载图片
                m_pay_loading_wx.setVisibility(View.VISIBLE); // 加载图片
                m_pay_qrcode_wx.setImageBitmap(null);  //微信二维码
            }
        } else {

            // In dual mode each open provider restores its own slot. When both are open, the ali
            // branch runs last and hides the wx loading layout again.
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_layout_wx.setVisibility(View.GONE); //  隐藏二维码
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE); //  显示加载图片
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE); //  隐藏加载图片
                m_pay_loading_wx.setVisibility(View.VISIBLE); // 加载图片
                m_pay_qrcode_wx.setImageBitmap(null);  //微信二维码
            }

            if (TcnShareUseData.getInstance().isAliPayOpen()) {
                m_pay_qrcode_layout_ali.setVisibility(View.GONE); //  隐藏二维码
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE); //  显示加载图片
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE); //  隐藏加载图片
                m_pay_loading_ali.setVisibility(View.VISIBLE); // 加载图片
                m_pay_qrcode_ali.setImageBitmap(null);  // 支付宝二维码
            }
        }

        // A failed load replaces these backgrounds with R.mipmap.juy, so they are set back to the
        // spinner image here, and the loading tips get their original text back.
        m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);  // 设置加载背景图片
        if (null != m_pay_loading_ali) {
            m_pay_loading_ali.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        }
        if (null != pay_loading_VNpay) {
            pay_loading_VNpay.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        }
        if (null != m_pay_loading_tips_wx) {
            m_pay_loading_tips_wx.setText(m_loading_tips_wx_text);
        }
        if (null != m_pay_loading_tips_ali) {
            m_pay_loading_tips_ali.setText(m_loading_tips_ali_text);
        }
        if (null != pay_loading_tips_VNpay) {
            pay_loading_tips_VNpay.setText(m_loading_tips_VNpay_text);
        }

        // The goods image goes back to the empty placeholder so the next item never flashes the
        // previous picture.
        if (null != wmsp_img) {
            wmsp_img.setImageResource(R.mipmap.empty);
        }
    }

    /**
     * 退出初始化数据
     */
    private void initDataEmpty() {

        // These labels get the bare prefixes. initData later appends the item values to the same
        // prefixes, for example the product-name prefix followed by the goods name.
        if (null != wmname_tv) {
            wmname_tv.setText(m_context.getString(R.string.app_ui_pay_product_name));
        }

        if (null != wmprice_tv) {
            wmprice_tv.setText(m_context.getString(R.string.app_ui_price));
        }
        if (null != zhifufs_tv) {
            zhifufs_tv.setText(m_context.getString(R.string.app_wm_shuaka));
        }
        if (null != m_pay_goods_slotno) {
            m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot));
        }
        if (null != m_pay_goods_introduction) {
            m_pay_goods_introduction.setText(m_context.getString(R.string.app_goods_introduces));
        }
        if (null != m_pay_time) {
            m_pay_time.setText("");
        }
    }

    private void setImageView(ImageView m_iv_bosswish) {
        if (m_iv_bosswish == null) {
            return;
        }

        String folder = TcnUtility.getAdvertFolderFromCompanyLogo(TcnShareUseData.getInstance().getProgramCompanyLogo());
        String url = "file://" + TcnUtility.getExternalStorageDirectory() + "/" + folder + "/payView.png";
        Picasso.with(getContext()).load(url).into(m_iv_bosswish);
    }

    /**
     * Both QR views are cleared first so a code from an earlier showing never stays on screen.
     * Without a selected coil it returns right after that, leaving the placeholders, the images
     * untouched and no card-pay request sent. Event 19 calls this again while the dialog is
     * showing.
     */
    private void initData() {

        if (null != m_pay_qrcode_wx) {
            m_pay_qrcode_wx.setImageBitmap(null);
        }
        if (null != m_pay_qrcode_ali) {
            m_pay_qrcode_ali.setImageBitmap(null);
        }

        //获得选中货道信息
        Coil_info tmpSelectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (null == tmpSelectCoilInfo) {
            return;
        }
        // Stored for show(), which checks it after initShow returns to decide whether the details
        // image replaces the wx code.
        goods_details = TcnVendIF.getInstance().imageIsDefault(tmpSelectCoilInfo.getGoods_details_url());
        String strBoardType = TcnShareUseData.getInstance().getBoardType();

        if (null != wmname_tv) {
            wmname_tv.setText(m_context.getString(R.string.app_ui_pay_product_name) + TcnConstant.getGoodsName(tmpSelectCoilInfo.getPar_name(), m_context, false));
        }

        // The slot label depends on the board type. [9] shows the coil id as is. [26] turns ids
        // above 100 into a B-prefixed id, so 105 becomes B5 while 100 stays 100. Other boards show
        // the key number when it is above 0 (hidden entirely on [29]) and the coil id otherwise.
        if (TcnConstant.DEVICE_CONTROL_TYPE[9].equals(strBoardType)) {
            m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + tmpSelectCoilInfo.getCoil_id());
        } else if (TcnConstant.DEVICE_CONTROL_TYPE[26].equals(strBoardType)) {
            if (tmpSelectCoilInfo.getCoil_id() > 100) {
                m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + "B" + (tmpSelectCoilInfo.getCoil_id() % 100));
            } else {
                m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + tmpSelectCoilInfo.getCoil_id());
            }
        } else {
            if (tmpSelectCoilInfo.getKeyNum() > 0) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "A");
                if (TcnConstant.DEVICE_CONTROL_TYPE[29].equals(TcnShareUseData.getInstance().getBoardType())) {
                    m_pay_goods_slotno.setVisibility(View.GONE);
                } else {
                    m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_keynum) + tmpSelectCoilInfo.getKeyNum());
                }
            } else {
                m_pay_goods_slotno.setText(m_context.getString(R.string.app_ui_pay_slot) + tmpSelectCoilInfo.getCoil_id());
            }
        }

        TcnVendIF.getInstance().LoggerError(TAG, "商品价格: " + tmpSelectCoilInfo.getFinalPrice());
        // getShowPrice formats the coil's final price, and the price prefix string is put in front
        // of it.
        wmprice_tv.setText(m_context.getString(R.string.ui_base_ui_price) + TcnVendIF.getInstance().getShowPrice(tmpSelectCoilInfo.getFinalPrice()));

        m_pay_goods_introduction.setText(m_context.getString(R.string.app_goods_introduces) + tmpSelectCoilInfo.getContent());

        TcnVendIF.getInstance().LoggerError(TAG, "initData m_pay_type: " + m_pay_type);

        // A value of -1 from initShow matches none of these, so no mode is highlighted and no mode
        // label is set.
        if (m_pay_type == PAY_TYPE_QRCODE) {
            setQrcodePay();
        } else if (m_pay_type == PAY_TYPE_CASH) {
            setCashPay();
        } else if (m_pay_type == PAY_TYPE_CARD) {
            setCardPay();
        }


        // 设置商品图片
        setGoodsImage();

        // 设置详情图片并显示
        detailsImg();

        // 发送选择商品支付请求
        if (TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0").equals("0")) {
            // Only when the systemSelectPayM option is "0", which is its default. isCarPay keeps
            // the request to one per show: once it is set, neither this path nor setCardPay
            // sends reqCardPay again.
            if (tmpSelectCoilInfo != null && tmpSelectCoilInfo.getCoil_id() > 0 &&  !isCarPay) {
                // A coil id of 0 or below sends nothing and leaves isCarPay false, so a later card
                // click still runs setCardPay's request path.
                TcnVendIF.getInstance().reqCardPay(tmpSelectCoilInfo.getCoil_id(), tmpSelectCoilInfo.getFinalPrice());
                isCarPay = true;
            }
        }
    }

    /**
     * 设置支付画面的效果
     *
     * @param flag 0是选择界面，1是二维码界面，2是加载界面
     */
    void showFaceview(int flag) {
        // Each of the four views must be non-null, or the call returns without changing anything.
        if (viewSelect == null) {
            return;
        }
        if (viewCode == null) {
            return;
        }
        if (viewLoad == null) {
            return;
        }
        if (faceLoad == null) {
            return;
        }

        // Flags 0 and 1 stop the spinner on faceLoad and show the select or code panel. Flag 2
        // shows the load panel and starts the shared rotation on faceLoad.
        switch (flag) {
            case 0:
                faceLoad.clearAnimation();
                viewSelect.setVisibility(View.VISIBLE);
                viewCode.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.INVISIBLE);
                break;
            case 1:
                faceLoad.clearAnimation();
                viewSelect.setVisibility(View.INVISIBLE);
                viewCode.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.INVISIBLE);
                break;
            case 2:
                viewSelect.setVisibility(View.INVISIBLE);
                viewCode.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.VISIBLE);
                if (null != m_AnimLoad) {
                    faceLoad.startAnimation(m_AnimLoad);
                }
                break;
        }
    }

    @Override
    public void setBitmapPay() {

        // The advert view is shown only when TcnVendIF has a pay advert. If its bitmap is null,
        // the view becomes visible but keeps whatever image it already held.
        if (null != pay_advert_image) {
            if (TcnVendIF.getInstance().isHasPayAdvert()) {
                pay_advert_image.setVisibility(View.VISIBLE);

                if (TcnVendIF.getInstance().getPayBitmap() != null) {
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());  // 支付广告图片
                }
            } else {
                pay_advert_image.setVisibility(View.GONE);
            }
        }
    }

    private void setGoodsImage() {

        //获得选中货道信息
        Coil_info tmpSelectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (null == tmpSelectCoilInfo) {
            return;
        }

        // A null or empty image URL shows the empty placeholder. Otherwise displayImage loads the
        // URL with the same placeholder as its fallback.
        String mImgUrl = tmpSelectCoilInfo.getImg_url();
        TcnVendIF.getInstance().LoggerDebug(TAG, "mImgUrl:" + mImgUrl);
        if (mImgUrl != null && !"".equals(mImgUrl)) {
            TcnVendIF.getInstance().displayImage(mImgUrl, wmsp_img, R.mipmap.empty);
        } else {
            wmsp_img.setImageResource(R.mipmap.empty);
        }
    }

    public void detailsImg() {
        //获得选中货道信息
        Coil_info tmpSelectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (null == tmpSelectCoilInfo) {
            return;
        }

        // The URL goes through imageIsDefault first. An empty result hides the whole details area
        // and clears xqtp_img with resource 0, so no stale details image remains.
        String detailsurl = tmpSelectCoilInfo.getGoods_details_url();
        detailsurl = TcnVendIF.getInstance().imageIsDefault(detailsurl);
        TcnVendIF.getInstance().LoggerDebug(TAG, "detailsurl:" + detailsurl);
        if (detailsurl != null && !"".equals(detailsurl)) {
            img_layout.setVisibility(View.VISIBLE);
            TcnVendIF.getInstance().displayImage(detailsurl, xqtp_img, R.mipmap.empty);
        } else {
            xqtp_img.setImageResource(0);
            img_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 开始商品动画
     */
    private void startAnimGoods() {

        // The goods image is made visible before animating, because the animation runs on whatever
        // the view currently shows.
        if (null != wmsp_img && null != m_AnimGoods) {
            wmsp_img.setVisibility(View.VISIBLE);
            wmsp_img.startAnimation(m_AnimGoods);
        }
    }

    /**
     * 关闭商品动画
     */
    private void stopAnimGoods() {
        // Cancelling the shared animation and clearing it from the view are both done so the goods
        // image stops mid-animation. The click listener is removed as well.
        if (null != m_AnimGoods) {
            m_AnimGoods.cancel();
        }
        if (null != wmsp_img) {
            wmsp_img.setOnClickListener(null);
            wmsp_img.clearAnimation();
        }
    }

    /**
     * 开始 loading 动画
     */
    private void startAnimLoad() {
        // Starts the shared rotation only on the loading views that initShow left in use: one slot
        // in single-QR mode, chosen the same way as in initShow, and both slots in dual mode.
        // Nothing spins without QR pay. The VNpay spinner depends only on VNpay being open.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {

                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        if (null != m_pay_loading_ali) {
                            m_pay_loading_ali.startAnimation(m_AnimLoad);
                        }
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
                if (null != m_pay_loading_ali) {
                    m_pay_loading_ali.startAnimation(m_AnimLoad);
                }
            }
        }
        if (TcnShareUseData.getInstance().isVnPayOpen()) {
            if (null != pay_loading_VNpay) {
                pay_loading_VNpay.startAnimation(m_AnimLoad);
            }
        }
    }

    /**
     * 关闭 loading 动画
     */
    private void stopAnimLoad() {
        // The shared animation is cancelled once and then cleared from each loading view. A view
        // that is not animating is unaffected.
        if (null != m_AnimLoad) {
            m_AnimLoad.cancel();
        }

        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }

        if (null != m_pay_loading_ali) {
            m_pay_loading_ali.clearAnimation();
        }
        if (null != pay_loading_VNpay) {
            pay_loading_VNpay.clearAnimation();
        }
    }

    //----------------------------------------
    // 银联二维码
    private void setQrCodeUnion(int copnnectStatus, String errMsg, Bitmap codeBitmap) {
        // A status of -1 also shows errMsg as a toast. The code lands in the wx slot in single-QR
        // mode and in the ali slot otherwise, and only status 1 displays it.
        if (-1 == copnnectStatus) {
            TcnUtilityUI.getToast(m_context, errMsg);
        }
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            setQrCodeWeixin(copnnectStatus, codeBitmap);
        } else {
            setQrCodeAli(copnnectStatus, codeBitmap);
        }
    }

    /**
     * Union app codes always use the ali slot, whatever the single-QR setting.
     */
    private void setQrCodeUnionApp(int copnnectStatus, String errMsg, Bitmap codeBitmap) {

        if (-1 == copnnectStatus) {
            TcnUtilityUI.getToast(m_context, errMsg);
        }

        setQrCodeAli(copnnectStatus, codeBitmap);
    }


    /**
     * Unlike the other QR handlers, success here is status 2. The code is then loaded from the
     * coil's QR pay URL through displayImage, with juy as the fallback. Any other status, or a
     * coil id that TcnVendIF cannot resolve, shows the failure image and the load-fail tip in the
     * chosen slot.
     */
    private void setQrCodeEc(boolean singleQRCode, int copnnectStatus, int coilId) {

        if (singleQRCode) {

            if (null != m_pay_loading_wx) {
                m_pay_loading_wx.clearAnimation();
            }
            if (2 == copnnectStatus) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setVisibility(View.GONE);
                Coil_info sCoilInfo = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (null != sCoilInfo) {
                    TcnVendIF.getInstance().displayImage(sCoilInfo.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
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
            if (null != m_pay_loading_ali) {
                m_pay_loading_ali.clearAnimation();
            }
            if (2 == copnnectStatus) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.GONE);
                Coil_info sCoilInfo = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (null != sCoilInfo) {
                    TcnVendIF.getInstance().displayImage(sCoilInfo.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);
                } else {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }
            } else {
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }


    /**
     * Only status 1 counts as success. The loading layout is hidden and the wx code shown; a null
     * or recycled bitmap leaves the view empty, since initData cleared it. Any other status, for
     * example -1 from event 100, shows juy and the load-fail tip, which initDismiss restores on
     * close.
     */
    public void setQrCodeWeixin(int copnnectStatus, Bitmap codeBitmap) {

        if (null != m_pay_loading_wx) {
            m_pay_loading_wx.clearAnimation();
        }
        if (1 == copnnectStatus) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);  //  隐藏加载布局
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);  //  显示微信二维码图片
            m_pay_loading_wx.setVisibility(View.GONE);  //  隐藏加载图片
            if (null != codeBitmap && !codeBitmap.isRecycled()) {
                m_pay_qrcode_wx.setImageBitmap(codeBitmap);  // 微信二维码
            }
        } else {
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);  //  隐藏微信二维码图片
            m_pay_loading_wx.setVisibility(View.VISIBLE);  //  显示加载图片
            m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);  // 设置加载背景图片
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }


    /**
     * Same success and failure handling as setQrCodeWeixin, but for the ali slot. Here the tip
     * view is null-checked, since some layouts lack it.
     */
    private void setQrCodeAli(int copnnectStatus, Bitmap codeBitmap) {

        if (null != m_pay_loading_ali) {
            m_pay_loading_ali.clearAnimation();
        }
        if (1 == copnnectStatus) {
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);  //  隐藏加载布局
            m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);  //  显示支付宝二维码图片
            m_pay_loading_ali.setVisibility(View.GONE);  //  隐藏加载图片

            if (null != codeBitmap && !codeBitmap.isRecycled()) {
                m_pay_qrcode_ali.setImageBitmap(codeBitmap);  // 支付宝二维码
            }
        } else {
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);  //  隐藏支付宝二维码图片
            m_pay_loading_ali.setVisibility(View.VISIBLE);  //  显示加载图片
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);  // 设置加载背景图片
            if (null != m_pay_loading_tips_ali) {
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }


    // 支付计时值
    private void setPayTime(int payTime) {
        // Requires m_pay_time and m_context. The remaining time is written onto the back button,
        // so a value of 45 gives the back label followed by (45s).
        if (null == m_pay_time || null == m_context) {
            return;
        }
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_backs) + "(" + payTime + "s)");
        } else {
            m_btn_back.setText(m_context.getString(R.string.ui_base_backs) + "(" + payTime + "s)");
        }
    }

    // 小些支付提示spanString
    private SpannableStringBuilder getSpanPayTimeString(int payTime) {
        // Rebuilds the shared builder as start tip, space, seconds, space, end tip, then the
        // not-back tip. start is taken after the end tip, so only the not-back tip gets the
        // m_iPageSmallFont size. EXCLUSIVE_EXCLUSIVE keeps later appends outside the span.
        if (null == m_stringBuilder) {
            m_stringBuilder = new SpannableStringBuilder();
        }
        if (null == m_textSizeSpan) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();

        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(payTime));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));
        int start = m_stringBuilder.length();
        m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
        int end = m_stringBuilder.length();
        m_stringBuilder.setSpan(m_textSizeSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE); // 提示部分使用小字体
        return m_stringBuilder;
    }

    /**
     * Passes UICommon's can-refund flag, which show() sets to true, so TcnVendIF knows whether the
     * closed trade may refund.
     */
    private void closeTrade() {
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    //默认刷卡支付
    private void setCardPay() {
        // The card request is sent at most once per showing. isCarPay becomes true even when there
        // is no selected coil or its id is not positive, so a second card click in the same
        // showing never resends. The highlight then moves to the card option.
        TcnVendIF.getInstance().LoggerDebug(TAG, "setCardPay m_pay_type=" + m_pay_type);
        if (null != zhifufs_tv) {
            zhifufs_tv.setText(m_context.getString(R.string.app_wm_shuaka));
        }

        // 发送选择商品命令
        if (!isCarPay) {
            // 获得选中货道信息
            Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
            if (null != selectCoilInfo) {
                if (selectCoilInfo.getCoil_id() > 0) {
                    // 发送选择支付接口
                    TcnVendIF.getInstance().reqCardPay(selectCoilInfo.getCoil_id(), selectCoilInfo.getFinalPrice());
                }
            }
            isCarPay = true;
        }

        setIcon(0);

        if (null != wmshuakabg_img) {
            wmshuakabg_img.setBackgroundResource(R.color.ali_blue);
        }
        if (null != wmzhibibg_img) {
            wmzhibibg_img.setBackgroundResource(R.color.app_grey);
        }
        if (null != wmsaomabg_img) {
            wmsaomabg_img.setBackgroundResource(R.color.app_grey);
        }
    }

    //投币支付
    private void setCashPay() {
        // Switching to cash sends no request. It only updates the label, the icon and the option
        // backgrounds.
        TcnVendIF.getInstance().LoggerDebug(TAG, "setCashPay m_pay_type=" + m_pay_type);
        if (null != zhifufs_tv) {
            zhifufs_tv.setText(m_context.getString(R.string.app_wm_toubi));
        }
        setIcon(1);

        if (null != wmshuakabg_img) {
            wmshuakabg_img.setBackgroundResource(R.color.app_grey);
        }
        if (null != wmzhibibg_img) {
            wmzhibibg_img.setBackgroundResource(R.color.ali_blue);
        }
        if (null != wmsaomabg_img) {
            wmsaomabg_img.setBackgroundResource(R.color.app_grey);
        }
    }


    //扫码支付
    private void setQrcodePay() {
        // Only the visuals change: the QR area is shown through setIcon(2) and the QR option is
        // highlighted.
        TcnVendIF.getInstance().LoggerDebug(TAG, "setQrcodePay m_pay_type=" + m_pay_type);
        if (null != zhifufs_tv) {
            zhifufs_tv.setText(m_context.getString(R.string.app_wm_saoma));
        }
        setIcon(2);

        if (null != wmshuakabg_img) {
            wmshuakabg_img.setBackgroundResource(R.color.app_grey);
        }
        if (null != wmzhibibg_img) {
            wmzhibibg_img.setBackgroundResource(R.color.app_grey);
        }
        if (null != wmsaomabg_img) {
            wmsaomabg_img.setBackgroundResource(R.color.ali_blue);
        }

    }


    /**
     * Types 0 and 1 show wmsk_img with the card or cash drawable and hide the QR area. Any other
     * type hides wmsk_img and shows the QR area. setPayImage may then replace the drawable with a
     * matching file from payImageInfo.
     */
    private void setIcon(int type) {
        switch (type) {
            case 0://刷卡
                if (null != wmsk_img) {
                    wmsk_img.setVisibility(View.VISIBLE);
                    wmsk_img.setImageResource(R.drawable.wmsk);
                }
                if (null != pay_qrcode_linear) {
                    pay_qrcode_linear.setVisibility(View.GONE);
                }
                break;
            case 1://投币
                if (null != wmsk_img) {
                    wmsk_img.setVisibility(View.VISIBLE);
                    wmsk_img.setImageResource(R.drawable.wm_toubizhifu_2);
                }
                if (null != pay_qrcode_linear) {
                    pay_qrcode_linear.setVisibility(View.GONE);
                }
                break;
            default://扫码
                if (null != wmsk_img) {
                    wmsk_img.setVisibility(View.GONE);
                }
                if (null != pay_qrcode_linear) {
                    pay_qrcode_linear.setVisibility(View.VISIBLE);
                }
                break;
        }

        setPayImage(type);
    }


    /**
     * Each existing file path is trimmed to start at PayImage and checked against the keyword for
     * the type. For example, .../PayImage/cash.png with type 1 becomes PayImage/cash.png and
     * contains cash, so Glide loads it into wmsk_img. The break means the first match in list
     * order wins.
     */
    private void setPayImage(int type) {
        if (null != payImageInfo) {
            for (File info : payImageInfo) {
                if (info.exists()) {
                    String bret = "";
                    String pathName = info.toString();
                    int start = pathName.indexOf("PayImage");
                    pathName = pathName.substring(start);
                    if (type == 1) {
                        bret = "cash";
                    } else if (type == 0) {
                        bret = "card";
                    }

                    if (pathName.contains(bret) && wmsk_img != null) {
                        Glide.with(m_context).load(info).into(wmsk_img);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only on the small screen. anim_pay plays on the goods image and dismisses the dialog when it
     * ends. A new listener replaces the old one on each call, so only one dismiss is tied to the
     * animation.
     */
    @Override
    public void anim() {
        //打开,关闭动画
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            if (null != anim_pay) {
                anim_pay.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dismiss();
                    }
                });
                wmsp_img.startAnimation(anim_pay);
            }
        }
    }

    /**
     * 设置返回按钮可点击状态
     */
    @Override
    public void setButtonBackEnable(boolean enable) {
        if (null != m_btn_back) {
            m_btn_back.setEnabled(enable);
        }
    }

    /**
     * m_lParam3 selects which bitmap getBitmapBeep returns, and -1 is mapped to 2 first. On status
     * 1, the wx and ali layouts are hidden so the VNpay code is the only one in the QR area. A
     * null or recycled bitmap leaves it blank. Any other status shows juy and the load-fail tip.
     */
    private void setQrCodeVNpay(VendEventInfo cEventInfo) {

        int type = (int) cEventInfo.m_lParam3;
        if (type == -1) {
            type = 2;
        }
        Bitmap bitmap = TcnVendIF.getInstance().getBitmapBeep(type);
        if (null != pay_loading_VNpay) {
            pay_loading_VNpay.clearAnimation();
        }
        if (1 == cEventInfo.m_lParam1) {


            pay_qrcode_linear.setVisibility(View.VISIBLE);  //  显示二维码区域
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);

            if (null != pay_qrcode_load_layout_VNpay) {
                pay_qrcode_load_layout_VNpay.setVisibility(View.GONE);
            }
            if (null != pay_qrcode_layout_VNpay) {
                pay_qrcode_layout_VNpay.setVisibility(View.VISIBLE);
            }

            if (null != bitmap && !bitmap.isRecycled()) {
                Log.d("haha123", "二维码vnpay---12");
                if (null != pay_qrcode_VNpay) {
                    pay_qrcode_VNpay.setImageBitmap(bitmap);
                }  // VNpay二维码
            }

        } else {
            if (null != pay_qrcode_layout_VNpay) {
                pay_qrcode_layout_VNpay.setVisibility(View.GONE);
            }
            if (null != pay_qrcode_load_layout_VNpay) {
                pay_qrcode_load_layout_VNpay.setVisibility(View.VISIBLE);
            }

            if (null != pay_loading_VNpay) {
                pay_loading_VNpay.setVisibility(View.VISIBLE);  //  显示加载图片
                pay_loading_VNpay.setBackgroundResource(R.mipmap.juy);  // 设置加载背景图片
            }

            if (null != pay_loading_tips_VNpay) {
                pay_loading_tips_VNpay.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }

    }

    /**
     * 按钮点击监听
     */
    private class ButtonClick implements View.OnClickListener {

        /**
         * Back closes the dialog after reqEndEffectiveTime. Once the card request has been sent, a
         * press that TcnUtility.isFastClick(4500) flags only shows a toast and the dialog stays.
         * The pay-mode checks below run for every click, but the back id never matches them.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pay_back) {
                if (isCarPay) {
                    if (TcnUtility.isFastClick(4500)) {
                        TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.cardselect_isfast_click));
                    } else {
                        TcnVendIF.getInstance().reqEndEffectiveTime();
                        dismiss();
                    }
                } else {
                    TcnVendIF.getInstance().reqEndEffectiveTime();
                    dismiss();
                }

            }

            // Choosing card reaches setCardPay, which sends the card request only if this showing
            // has not sent it yet.
            if (v.getId() == R.id.wmshuaka_img || v.getId() == R.id.tv_wmshuaka) {
                m_pay_type = PAY_TYPE_CARD;
                setCardPay();
            } else if (v.getId() == R.id.wmzhibi_img || v.getId() == R.id.tv_wmzhibi) {
                m_pay_type = PAY_TYPE_CASH;
                setCashPay();
            } else if (v.getId() == R.id.wmsaoma_img || v.getId() == R.id.tv_wmsaoma) {
                m_pay_type = PAY_TYPE_QRCODE;
                setQrcodePay();
            }

        }
    }

    // VendEventEnable 接口方法实现类
    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Events arrive from TcnVendIF only between registerListener in show() and
            // unregisterListener in dismiss(). Each case either routes a status and bitmap to a QR
            // slot, refreshes the balance, updates the countdown, or closes the dialog.
            switch (cEventInfo.m_iEventID) {
                case 11:
                    // m_lParam1 is the load status, and 1 shows the fetched bitmap.
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                case 12:
                    setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;
                case 16:
                case 17:
                    dismiss();
                    break;
                case 19:
                    initData();
                    break;
                case 32:
                    // Both slots receive the same status with no bitmap, so a status of 1 shows
                    // both layouts with whatever images they already hold.
                    setQrCodeWeixin(cEventInfo.m_lParam1, null);
                    setQrCodeAli(cEventInfo.m_lParam1, null);
                    break;
                case 34:
                    // The remaining time arrives in m_lParam1. Zero or less closes the dialog, and
                    // any positive value, for example 30, goes onto the back button as (30s).
                    if (cEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    } else {
                        setPayTime(cEventInfo.m_lParam1);
                    }
                    break;
                // Each of these events refreshes the balance display through setBalance.
                case 49:
                case 78:
                case 79:
                case 80:
                case 310:
                case 311:
                case 312:
                case 324:
                    setBalance();
                    break;
                case 100:
                    // Forces the wx slot into its failure state with juy and the load-fail tip.
                    setQrCodeWeixin(-1, null);
                    break;
                case 108:
                    // The status and bitmap are stored first, then the combined code goes into the
                    // wx slot.
                    statusA = cEventInfo.m_lParam1;
                    bitmapA = TcnVendIF.getInstance().getTwoInOneCodeBitmap();
                    TcnVendIF.getInstance().LoggerDebug(TAG, "COMMAND_TWO_CODE_IN_ONE");
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;
                case 190:
                    // Closes the dialog only when m_lParam2 is 199. Other values are ignored.
                    if (cEventInfo.m_lParam2 == 199) {
                        dismiss();
                    }
                    break;
                case 220:
                    setQrCodeUnion(cEventInfo.m_lParam1, cEventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;
                case 230:
                    // In either mode, status 2 loads the coil's QR pay URL through setQrCodeEc
                    // using the coil id in m_lParam2. Other statuses show the bitmap from
                    // getECommerceQRCode in the wx slot (single-QR mode) or the ali slot.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == cEventInfo.m_lParam1) {
                            setQrCodeEc(true, cEventInfo.m_lParam1, cEventInfo.m_lParam2);
                        } else {
                            setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == cEventInfo.m_lParam1) {
                            setQrCodeEc(false, cEventInfo.m_lParam1, cEventInfo.m_lParam2);
                        } else {
                            setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;
                case 326: {
                    // m_lParam4 is parsed as a decimal amount. A positive value, for example 2.50,
                    // is toasted with mUnit after it when isUnit is true and before it otherwise,
                    // after setConversionPrice formats it. Zero or negative closes the refund
                    // dialog and refreshes the balance, unless a refund result set moneyIncome,
                    // which is then cleared instead.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {

                        int bret = new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO);

                        if (bret > 0) {

                            if (isUnit) {
                                TcnUtilityUI.getToast(m_context, TcnVendIF.getInstance().setConversionPrice(cEventInfo.m_lParam4 + mUnit), TcnVendIF.getInstance().getToastTestSize());
                            } else {
                                TcnUtilityUI.getToast(m_context, TcnVendIF.getInstance().setConversionPrice(mUnit + cEventInfo.m_lParam4), TcnVendIF.getInstance().getToastTestSize());
                            }
                        } else {
                            closeTipsDialog(mRefundBSWmDialog);

                            if (!moneyIncome) {
                                setBalance();
                            } else {
                                moneyIncome = false;
                            }
                        }
                    }
                }
                break;

                //  余额退款对话框
                case 328:
                    // One refund dialog is reused across events. Its type is updated from
                    // m_lParam2 every time, but the callback is attached and the dialog shown only
                    // when it is not already showing. The result is recorded in moneyIncome only
                    // when a balanceListener exists to forward it to.
                    if (null == mRefundBSWmDialog) {
                        mRefundBSWmDialog = new RefundBSWmDialog(m_context);
                    }
                    mRefundBSWmDialog.setType(cEventInfo.m_lParam2);
                    if (mRefundBSWmDialog != null && !mRefundBSWmDialog.isShowing()) {
                        mRefundBSWmDialog.setBalanceListener(new RefundBSWmDialog.BalanceListener() {
                            @Override
                            public void setResult(boolean result) {
                                if (balanceListener != null) {
                                    moneyIncome = result;
                                    balanceListener.setResult(result);
                                }
                            }
                        });
                        mRefundBSWmDialog.show();

                    }
                    break;
                case 450:
                    // Closes the dialog with the usual dismiss teardown.
                    dismiss();
                    break;
                case 570:
                    // This and the following provider events share one rule: the code goes to the
                    // wx slot in single-QR mode and to the ali slot otherwise.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;
                case 572:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;
                case 575:
                    // Always uses the wx slot, whatever the single-QR setting.
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());
                    break;
                case 578:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    }
                    break;
                case 581:
                    setQrCodeVNpay(cEventInfo);
                    break;
                case 585:
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapNeQui());
                    break;
                case 588:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        // In single-QR mode, a non-empty m_lParam5 makes paylogo visible, and that
                        // URL is loaded into paylogo with no placeholder resource.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam5) &&  null != paylogo) {
                            paylogo.setVisibility(View.VISIBLE);
                        }
                        TcnVendIF.getInstance().displayImage(cEventInfo.m_lParam5, paylogo, 0);
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapYsPay());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapYsPay());
                    }
                    break;
                case 591:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
                    }
                    break;
                case 594:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
                    }
                    break;
                case 596:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
                    }
                    break;
                case 598:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
                    }
                    break;
                case 601:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getZaLoPayBitmap());
                    } else {
                        setQrCodeAli(cEventInfo.m_lParam1, TcnVendIF.getInstance().getZaLoPayBitmap());
                    }
                    break;
                case 602:
                    // Always uses the wx slot.
                    setQrCodeWeixin(cEventInfo.m_lParam1, TcnVendIF.getInstance().getVNPayBitmap());
                    break;
                case 1630:
                    // A value of 4 closes the dialog. Every other value disables the card option
                    // for the rest of this showing, and initShow enables it again next time.
                    if (cEventInfo.m_lParam1 == 1) {
                        if (null != wmshuaka_img) {
                            wmshuaka_img.setEnabled(false);
                        }
                    } else if (cEventInfo.m_lParam1 == 2) {
                        if (null != wmshuaka_img) {
                            wmshuaka_img.setEnabled(false);
                        }
                    } else if (cEventInfo.m_lParam1 == 3) {
                        if (null != wmshuaka_img) {
                            wmshuaka_img.setEnabled(false);
                        }
                    } else if (cEventInfo.m_lParam1 == 4) {
                        dismiss();
                    } else {
                        if (null != wmshuaka_img) {
                            wmshuaka_img.setEnabled(false);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Set by the two-argument constructor or by setBalanceListener. The refund dialog's callback
     * forwards its result here only when this is non-null.
     */
    private BalanceListener balanceListener;

    public void setBalanceListener(BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }
}
