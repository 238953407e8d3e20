/*
 * Runs the payment dialog for the slot currently selected in TcnVendIF: show() registers a
 * vend-event listener, sets up the two QR panes (the wx pane and the ali pane) for the configured
 * show type and the enabled pay channels, fills in the product texts and image, and starts the
 * spinning loading animation. Vend events then route each QR result to setQrCodeWeixin or
 * setQrCodeAli, or to the union and E-commerce helpers; each of these stops the spinner and swaps
 * the loading layout for the QR layout on success, or shows a failure image and text. Countdown
 * events update the remaining-time text, and a zero countdown, an end event or the back buttons
 * call dismiss(). dismiss() resets the views, and UICommon's pay-showing flag lets only the first
 * dismiss after a show unregister the listener and close the trade. Most view, animation and list
 * fields used here, such as m_pay_qrcode_wx, listCustom and m_AnimLoad, are inherited from
 * DialogBase and shared by all of these methods.
 */
package com.tallanor.vending.pay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConfigure;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.pay.PayBeanMsg;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 披萨支付对话框
 */
public class DialogPayPizza extends DialogBase {

    protected String TAG = "DialogPayPizza"; // log日志TAG值
    /**
     * Passed as the pixel size to AbsoluteSizeSpan for the trailing app_ui_pay_not_back_tip part
     * of the countdown text; it is read only when m_textSizeSpan is first created, so changing it
     * afterwards has no effect on that span.
     */
    private int m_iPageSmallFont = 20; // Time时间字体size大小
    /**
     * Snapshot of the QR show type taken in show(); getSpanPayTimeString compares against this
     * copy, so a show-type change made while the dialog is open is only picked up on the next
     * show().
     */
    private String m_strQrCodeShowType = null; // 二维码显示模式

    /**
     * A single builder reused for every countdown tick: getSpanPayTimeString clears and refills
     * it, so the returned object is the same instance each time.
     */
    private SpannableStringBuilder m_stringBuilder = null; // 倒计时字符串
    /**
     * Created lazily on the first countdown tick and then attached again on every tick.
     */
    private AbsoluteSizeSpan m_textSizeSpan = null;   // 设置文字大小
    int statusA = 0;
    Bitmap bitmapA = null;
    private String payTip = "";

    /**
     * 构造函数
     *
     * @param context
     */
    public DialogPayPizza(Context context) {
        // The base constructor runs first; the field initializers of this class, such as
        // m_BtnClickListener, run after it and before init(), so init() can already attach those
        // listeners.
        super(context, R.style.ui_base_Dialog_bocop);
        // Views are looked up and animations built once here, so show() and the event handlers
        // only change visibility and content and never inflate the layout again.
        init(context);
    }


    /**
     * One listener shared by the back text, the reselect text and the test-ship button; onClick
     * tells them apart by view id.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick(); // 按钮点击监听
    /**
     * Registered in show() and unregistered in dismiss(); between those two calls every vend event
     * reaches VendListener.VendEvent.
     */
    private VendListener m_vendListener = new VendListener(); // 售货机事件监听

    /**
     * Selected slot as read by initData, or null when no slot is selected; only the test-ship
     * button uses this field, while setGoodsImage reads the selection again itself.
     */
    Coil_info info;
    private TextView title_bar_back_text, reselect, product_name, pay_goods_price, pay_goods_dec;
    private RelativeLayout pizza_pay_type_item_qr, pizza_pay_type_item_scard, pizza_pay_type_item_cash, layout_scard, layout_cash;
    private ImageView item_qr_img, item_scard_img, item_cash_img, pay_goods_picture;
    private TextView item_qr_text, item_scard_text, item_cash_text;
    private LinearLayout pay_can_heat, layout_wx_ali_pay;
    private Button btn_test_ship;
    View viewCodeRl;
    /**
     * Converts a 'T'-separated timestamp into the space-separated form; both formatters use the
     * default time zone, so the clock value is not shifted. parse(String) need not consume the
     * whole text, so anything after the seconds, such as a fraction or a trailing zone letter, is
     * ignored.
     */
    private String changerTime(String time) {
        time.replace("Z", " UTC");
        SimpleDateFormat utfFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utfFormat.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return localFormater.format(gpsUTCDate);
    }

    /**
     * 是否在指定的两个时间段内
     *
     */
    public static boolean withinDateTime(String dateStart, String dateEnd) {
        // Returns true only when both bounds parse and the current time lies between them, both
        // ends included; a start later than the end therefore always gives false.
        boolean in = false;
        long now;
        long startTime;
        long endTime;
        Date dateNow = new Date();
        Date start = null;
        Date end = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted and parsed back so that its milliseconds drop off; thus a
        // now of 12:00:00.700 against an end of 12:00:00 still counts as inside the range.
        String strNow = format.format(dateNow);

        try {
            // The three parses share one try block, so the first failure skips the ones after it
            // and leaves those bounds null.
            dateNow = format.parse(strNow);
            start = format.parse(dateStart);
            end = format.parse(dateEnd);
        } catch (ParseException e) {
            // A bound that failed to parse leaves start or end null, and the null check below then
            // makes the method return false rather than throw.
            e.printStackTrace();
        }

        if (start != null && end != null) {
            now = dateNow.getTime();
            startTime = start.getTime();
            endTime = end.getTime();

            if (now >= startTime && now <= endTime) {
                // 当天的系统时间大于等于开始时间并且小于等于结束时间

                in = true;
            }
        }
        return in;
    }

    /**
     * 对话框显示，重写show
     *
     * @see DialogBase#show()
     */
    @Override
    public void show() {
        // The window is shown first; the listener registration and the layout work below then run
        // while the dialog is already visible.
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");

        // From here on QR results, countdown ticks and end events reach this dialog; dismiss()
        // removes the listener only on the first call after this show.
        TcnVendIF.getInstance().registerListener(m_vendListener);
        m_strQrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        try {
            // initShow also calls initData, which sets goods_details; the product-details check
            // further down depends on that order.
            initShow();
        } catch (Exception e) {
            // Any exception from the layout setup is only logged, so the pay-showing flag and the
            // refund default below are still set and the dialog stays open.
            TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: " + e);
        }

        // dismiss() tests this flag to decide whether the listener and the trade still need
        // closing.
        UICommon.getInstance().setPayShow(true);

        // 默认就是退款交易
        UICommon.getInstance().setCanRefund(true);
        // 显示商品详情图片
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4]) && goods_details != null && !goods_details.equals("")) {
            // With show type 4 and a details URL for this slot, the wx QR layout is reused as a
            // frame for the product-details image: the layout is made visible and the QR image
            // inside it is hidden; dismiss() restores the QR image.
            m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            TcnVendIF.getInstance().LoggerDebug(TAG, "显示商品详情图片");

            if (pay_goods_details != null) {
                pay_goods_details.setVisibility(View.VISIBLE);
            }
            m_pay_qrcode_wx.setVisibility(View.GONE);
            TcnVendIF.getInstance().displayImage(goods_details + "", pay_goods_details, R.mipmap.empty);
        } else {
            TcnVendIF.getInstance().LoggerDebug(TAG, "不显示商品详情图片");
        }
    }

    /**
     * 对话框消失，重写dismiss
     *
     * @see DialogBase#dismiss()
     */
    @Override
    public void dismiss() {
        // The base dismiss runs first; the visual reset below happens on every call, including
        // repeated ones.
        super.dismiss();

        if (m_pay_loading_wx != null) {
            // Puts back the default spinner drawable, which the failure paths replace with the juy
            // image.
            m_pay_loading_wx.setImageResource(R.mipmap.fm_play_page_playing_loading);
        }

        if (m_pay_loading_tips_wx != null) {

            m_pay_loading_tips_wx.setText(R.string.app_ui_loading);
        }

        if (pay_goods_details != null) {
            pay_goods_details.setVisibility(View.GONE);
        }

        // Undoes show()'s product-details branch, which hides the QR image.
        m_pay_qrcode_wx.setVisibility(View.VISIBLE);

        TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");

        // dismiss can be reached several times for one payment (end events 16, 17 and 450, a zero
        // countdown, the back buttons, the end of anim_pay); only the first call after show() goes
        // past this check.
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }

        // The flag is cleared before the listener is removed and the trade is closed, so a dismiss
        // reached again during that work returns at the check above.
        UICommon.getInstance().setPayShow(false);

        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // initDismiss resets the texts, stops the spinner, closes the trade and puts the QR panes
        // back into their loading state.
        initDismiss();
    }

    /**
     * 重写按键事件监听
     *
     * @see DialogBase#dispatchKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // TcnVendIF sees every key first; when it reports the key as handled, the dialog's own key
        // handling is skipped.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // //////////////////////////////////////////////////////////////////////////
    // private method and self define method
    /**
     * 初始化参数，对话框背景设置
     */
    private void init(Context context) {
        // Kept for the getString calls and the Glide loads made later from event callbacks.
        m_context = context;
        // Every view lookup below relies on this layout; an id the layout lacks makes findViewById
        // return null, which is why most uses are null-checked.
        setContentView(View.inflate(context, getPayLayout(), null));
        title_bar_back_text = findViewById(R.id.title_bar_back_text);
        if (title_bar_back_text != null) {
            // Back text and reselect share one handler that ends the payment time and dismisses
            // the dialog.
            title_bar_back_text.setOnClickListener(m_BtnClickListener);
        }

        reselect = findViewById(R.id.reselect);
        if (reselect != null) {
            reselect.setOnClickListener(m_BtnClickListener);
        }

        btn_test_ship = findViewById(R.id.btn_test_ship);
        if (btn_test_ship != null) {
            // The test-ship button, where the layout contains it, asks TcnVendIF to ship the
            // selected slot directly.
            btn_test_ship.setOnClickListener(m_BtnClickListener);
        }

        product_name = findViewById(R.id.product_name);
        pay_goods_price = findViewById(R.id.pay_goods_price);
        pay_goods_dec = findViewById(R.id.pay_goods_dec);
        pay_can_heat = findViewById(R.id.pay_can_heat);
        pizza_pay_type_item_qr = findViewById(R.id.pizza_pay_type_item_qr);
        item_qr_img = findViewById(R.id.item_qr_img);
        item_qr_text = findViewById(R.id.item_qr_text);
        pizza_pay_type_item_scard = findViewById(R.id.pizza_pay_type_item_scard);
        item_scard_img = findViewById(R.id.item_scard_img);
        item_scard_text = findViewById(R.id.item_scard_text);
        pizza_pay_type_item_cash = findViewById(R.id.pizza_pay_type_item_cash);
        item_cash_img = findViewById(R.id.item_cash_img);
        item_cash_text = findViewById(R.id.item_cash_text);
        layout_wx_ali_pay = findViewById(R.id.layout_wx_ali_pay);
        layout_scard = findViewById(R.id.layout_scard);
        layout_cash = findViewById(R.id.layout_cash);


        // The views from here on are fields inherited from DialogBase and are shared with its
        // other methods.
        pay_advert_image = findViewById(R.id.pay_advert);
        m_pay_goods_picture = findViewById(R.id.pay_goods_picture);
        m_pay_goods_name = findViewById(R.id.pay_goods_name);
        m_pay_goods_slotno = findViewById(R.id.pay_goods_slotno);
        m_pay_goods_introduction = findViewById(R.id.pay_goods_introduction);
        m_pay_logo_wx = findViewById(R.id.pay_logo_wx);

        m_pay_loading_wx = findViewById(R.id.pay_loading_wx);
        if (m_pay_loading_wx != null) {
            // Clearing the background leaves only the image resource inside the view, which is
            // what the rotate animation turns.
            m_pay_loading_wx.setBackground(null);
        }

        m_pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_qrcode_layout_wx = findViewById(R.id.pay_qrcode_layout_wx);
        m_pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
        m_pay_qrcode_tips_wx = findViewById(R.id.pay_qrcode_tips_wx);
        if (m_pay_qrcode_tips_wx != null) {
            m_pay_qrcode_tips_wx.setTextColor(Color.BLACK);
        }
        m_pay_tips = findViewById(R.id.pay_tips);
        if (m_pay_tips != null) {
            // The countdown tip is always red and both QR tips are always black, whatever the
            // layout defines.
            m_pay_tips.setTextColor(Color.RED);
        }
        m_pay_time = findViewById(R.id.pay_time);
        m_pay_loading_tips_wx = findViewById(R.id.pay_loading_tips_wx);

        m_pay_logo_ali = findViewById(R.id.pay_logo_ali);
        m_pay_qrcode_load_layout_ali = findViewById(R.id.pay_qrcode_load_layout_ali);
        m_pay_qrcode_layout_ali = findViewById(R.id.pay_qrcode_layout_ali);
        m_pay_qrcode_ali = findViewById(R.id.pay_qrcode_ali);

        m_pay_qrcode_tips_ali = findViewById(R.id.pay_qrcode_tips_ali);

        paylogo = findViewById(R.id.paylogo);
        if (paylogo != null) {

            // Hidden by default; it is shown only by the screen-size branch below or by event 588.
            paylogo.setVisibility(View.GONE);
        }
        if (m_pay_qrcode_tips_ali != null) {
            m_pay_qrcode_tips_ali.setTextColor(Color.BLACK);
        }
        m_pay_loading_tips_ali = findViewById(R.id.pay_loading_tips_ali);

        // 支付logo
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            try {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
                // The three checks run one after another and each sets the visibility again, so
                // the last one decides: with jidong and ali open but weixin closed, the logo ends
                // GONE; it stays visible only when weixin is open, and then shows the wx logo.
                if (TcnShareUseData.getInstance().isJidongOpen()) {
                    if (paylogo != null) {

                        paylogo.setVisibility(View.VISIBLE);
                        paylogo.setImageResource(R.mipmap.jdlogo);
                    }
                } else {
                    if (paylogo != null) {

                        paylogo.setVisibility(View.GONE);
                    }
                }
                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    if (paylogo != null) {

                        paylogo.setVisibility(View.VISIBLE);
                        paylogo.setImageResource(R.mipmap.appicon_push);
                    }
                } else {
                    if (paylogo != null) {

                        paylogo.setVisibility(View.GONE);
                    }
                }
                if (TcnShareUseData.getInstance().isWeixinOpen()) {
                    if (paylogo != null) {

                        paylogo.setVisibility(View.VISIBLE);
                        paylogo.setImageResource(R.mipmap.wxlogo);
                    }
                } else {
                    if (paylogo != null) {

                        paylogo.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                // Any failure while picking the logo is logged at debug level and the dialog setup
                // goes on.
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }
        // 英文版商品详情图片
        rl_english_imageview = (RelativeLayout) findViewById(R.id.rl_english_imageview);
        // Used only by the show-type-4 branch of initShow, which fills it from payView.png.
        ig_english_special = (ImageView) findViewById(R.id.ig_english_special);



        // Builds m_AnimLoad and m_AnimGoods before show() can start them.
        initAnim(context);

        // 对话框显示效果和位置
        final Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        // An advert placed at the bottom of the screen puts this dialog at the top, and otherwise
        // at the bottom.
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }

        // 对话框以外背景不变暗
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Together with MATCH_PARENT in both directions, a dimAmount of 0 makes the dialog a
        // full-screen panel that leaves what lies behind it undimmed.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0;
        window.setAttributes(lp);
    }

    /**
     * Tears down what init built: it detaches the back button, stops both animations, clears the
     * bitmaps held by the QR and advert views and drops the view, animation and listener
     * references. stopAnimLoad and stopAnimGoods run before m_AnimLoad, m_AnimGoods and the views
     * are set to null because both need those references to cancel and clear the animations.
     */
    @Override
    public void deInit() {
        // 关闭按钮点击
        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }

        // 停止动画
        stopAnimLoad();
        stopAnimGoods();
        if (anim_pay != null) {
            // Removing the listener keeps a late end of anim_pay from calling dismiss() after
            // teardown.
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }

        // 生成二维码布局
        m_pay_qrcode_load_layout_wx = null;
        m_pay_qrcode_layout_wx = null;
        m_pay_qrcode_load_layout_ali = null;
        m_pay_qrcode_layout_ali = null;

        // 控件
        m_pay_goods_name = null;
        m_pay_goods_slotno = null;
        m_pay_goods_price = null;
        m_pay_goods_picture = null;
        m_pay_goods_introduction = null;
        // 加载动画
        m_pay_logo_wx = null;
        m_pay_logo_ali = null;
        m_pay_loading_ali = null;

        // 二维码图片
        if (m_pay_qrcode_wx != null) {
            // The bitmap is detached from the view before the reference is dropped, so the view no
            // longer holds it.
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }

        if (m_pay_qrcode_ali != null) {
            m_pay_qrcode_ali.setImageBitmap(null);
            m_pay_qrcode_ali = null;
        }

        // 广告图片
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

        // 动画
        m_AnimLoad = null;
        m_AnimGoods = null;

        // 监听
        m_BtnClickListener = null;
        m_vendListener = null;
    }

    /**
     * 初始化动画
     *
     * @param context
     *            参数
     */
    private void initAnim(Context context) {

        // One full turn around the view's centre every 1500 ms, repeated without end (-1); the
        // ValueAnimator.RESTART constant has the same value as Animation.RESTART, so each turn
        // starts again from 0 degrees.
        m_AnimLoad = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);
        m_AnimLoad.setRepeatMode(ValueAnimator.RESTART);
        // A start time of -1 makes the rotation begin on the first frame drawn after
        // startAnimation.
        m_AnimLoad.setStartTime(-1);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The linear interpolator keeps the rotation speed even, with no easing at the start or
        // end of each turn.
        m_AnimLoad.setInterpolator(linearInterpolator);

        // The translate-from-top animation is taken only when anim_pay already exists and the
        // screen is not SCREEN_INCH[1]; in every other case the else branch loads ui_base_myim and
        // also creates anim_pay, which anim() later plays.
        if (!TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        } else {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
            anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
        }
    }

    @Override
    public void backEnabled(boolean isEnabled) {
        // Does nothing while m_btn_back is null; otherwise it does the same as
        // setButtonBackEnable.
        if (m_btn_back != null) {
            if (isEnabled) {

                m_btn_back.setEnabled(true);
            } else {

                m_btn_back.setEnabled(false);
            }
        }
    }

    /**
     * 显示的时候
     */
    private void initShow() {

        // Both QR layouts start hidden; the branches below only decide which loading layouts and
        // tips to show, and a QR layout becomes visible again when a QR result arrives.
        if (m_pay_qrcode_layout_wx != null) {
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
        }

        if (m_pay_qrcode_layout_ali != null) {
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
        }

        if (m_pay_tips != null) {
            m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips()); // 时间倒计时提示

            // A tip shorter than 10 characters is raised to size 26; a longer one keeps the size
            // from the layout, so it still fits.
            if (TcnShareUseData.getInstance().getPayTips().length() < 10) {
                m_pay_tips.setTextSize(26);
            }
        }

        // Read once for the branches below; the QR_TYPE[32] branch reads the value again.
        String qrCodeShowType = TcnShareUseData.getInstance().getQrCodeShowType();
        // 自定义支付
        if (TcnShareUseData.getInstance().isCustomPayOpen() || TcnShareUseData.getInstance().isCCBPayOpen()) {

            // listCustom is not cleared here, so each add is guarded by contains: repeated shows
            // leave each QR_TYPE at most once, in the order it was first added. That order matters
            // because event 580 looks at index 0.
            if (TcnShareUseData.getInstance().isGoPayOpen()) {
                if (!listCustom.contains(PayBeanMsg.QR_TYPE[0])) {
                    listCustom.add(PayBeanMsg.QR_TYPE[0]);
                }
            }

            if (TcnShareUseData.getInstance().isDaNaPayOpen()) {
                if (!listCustom.contains(PayBeanMsg.QR_TYPE[1])) {
                    listCustom.add(PayBeanMsg.QR_TYPE[1]);
                }
            }

            if (TcnShareUseData.getInstance().isVnPayOpen()) {
                if (!listCustom.contains(PayBeanMsg.QR_TYPE[2])) {
                    listCustom.add(PayBeanMsg.QR_TYPE[2]);
                }
            }
            if (TcnShareUseData.getInstance().isFincyPayOpen()) {
                if (!listCustom.contains(PayBeanMsg.QR_TYPE[3])) {
                    listCustom.add(PayBeanMsg.QR_TYPE[3]);
                }
            }
            if (TcnShareUseData.getInstance().isCCBPayOpen()) {
                if (!listCustom.contains(PayBeanMsg.QR_TYPE[4])) {
                    listCustom.add(PayBeanMsg.QR_TYPE[4]);
                }
            }

            // QR_TYPE[5] depends on the show type, not on a pay switch.
            if (TcnConstant.QRCODE_SHOW_TYPE[1].equals(qrCodeShowType)) {
                if (!listCustom.contains(PayBeanMsg.QR_TYPE[5])) {
                    listCustom.add(PayBeanMsg.QR_TYPE[5]);
                }
            }
            // IPAY88
            if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                if (!listCustom.contains(PayBeanMsg.QR_TYPE[6])) {
                    listCustom.add(PayBeanMsg.QR_TYPE[6]);
                }
            }

            // In custom pay mode the wx pane has no logo and shows the app_wxalipay tip together
            // with the loading text.
            if (m_pay_logo_wx != null) {

                m_pay_logo_wx.setVisibility(View.GONE);
            }
            if (m_pay_qrcode_tips_wx != null) {

                m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
                m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
            }
            if (m_pay_loading_tips_wx != null) {

                m_pay_loading_tips_wx.setText(R.string.app_ui_loading);
            }

            // A second custom type opens the ali pane as a second loading pane; for example with
            // QR_TYPE[0] and QR_TYPE[1] both enabled the list size is 2 and the ali loading layout
            // becomes visible. With a single type that pane is hidden.
            if (listCustom.size() > 1) {
                if (m_pay_qrcode_load_layout_ali != null) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                }

                if (m_pay_logo_ali != null) {
                    m_pay_logo_ali.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_tips_ali != null) {
                    m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
                }
                if (m_pay_loading_tips_ali != null) {
                    m_pay_loading_tips_ali.setText(R.string.app_ui_loading);
                }
            } else {
                if (m_pay_qrcode_load_layout_ali != null) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }
            }

        } else {
            // Show type 4 shows no QR at all: all four QR layouts are hidden and setImageView
            // fills the details image from payView.png when that file exists.
            if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrCodeShowType)) {

                if (m_pay_qrcode_load_layout_wx != null) {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_layout_wx != null) {
                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                }

                if (m_pay_qrcode_load_layout_ali != null) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_layout_ali != null) {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                }

                // 英文版商品详情图片
                setImageView(ig_english_special);
            } else if (TcnConstant.QRCODE_SHOW_TYPE[7].equals(qrCodeShowType)) {

                // Show types 7 and 12 give the same layout: both logos hidden, the app_wxalipay
                // tip on the wx pane and the union-app scan tip on the ali pane.
                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
                m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
                m_pay_logo_ali.setVisibility(View.GONE);
                m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
                m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

                // 英文版商品详情图片
                if (rl_english_imageview != null) {

                    rl_english_imageview.setVisibility(View.GONE);
                }
            } else if (TcnConstant.QRCODE_SHOW_TYPE[12].equals(qrCodeShowType)) {

                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setText(R.string.app_wxalipay);
                m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
                m_pay_logo_ali.setVisibility(View.GONE);
                m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
                m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

                // 英文版商品详情图片
                if (rl_english_imageview != null) {

                    rl_english_imageview.setVisibility(View.GONE);
                }
            }
            else if (TcnConstant.QRCODE_SHOW_TYPE[15].equals(qrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[46].equals(qrCodeShowType)) {
                // Show types 15 and 46 keep both tip views visible but with empty text.
                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setText("");
                m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
                m_pay_logo_ali.setVisibility(View.GONE);
                m_pay_qrcode_tips_ali.setText("");
                m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);

                // 英文版商品详情图片
                if (rl_english_imageview != null) {

                    rl_english_imageview.setVisibility(View.GONE);
                }
            }

            ///////////////////////
            /** 网络版二维码支付 **/
            ///////////////////////

            else if (TcnConstant.QRCODE_SHOW_TYPE[35].equals(qrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[39].equals(qrCodeShowType)
                    || TcnConstant.QRCODE_SHOW_TYPE[43].equals(qrCodeShowType) || TcnConstant.QRCODE_SHOW_TYPE[45].equals(qrCodeShowType)) {

                // For these network QR show types the ali loading layout is shown with the
                // ui_base_notify_loading text, and the ali spinner background is cleared so that
                // startAnimLoad sets its own.
                if (m_pay_loading_ali != null) {

                    m_pay_loading_ali.setBackground(null);
                }
                m_pay_logo_wx.setVisibility(View.GONE);
                m_pay_qrcode_tips_wx.setText("");
                m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);

                if (m_pay_qrcode_load_layout_ali != null) {
                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                }

                if (m_pay_logo_ali != null) {

                    m_pay_logo_ali.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_tips_ali != null) {

                    m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
                }
                if (m_pay_loading_tips_ali != null) {

                    m_pay_loading_tips_ali.setText(R.string.ui_base_notify_loading);
                }

            }
            // 单码显示
            else if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

                // In single-QR mode with PAY_SYSTEM_TYPE[0], the pane that will not be used is
                // hidden: an open ali channel hides the wx pane, otherwise the ali pane is hidden;
                // when neither channel is open the wx logo and tip are cleared as well. Other pay
                // systems always use the wx pane.
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {

                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        if (m_pay_qrcode_load_layout_wx != null) {

                            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                        }
                        if (m_pay_qrcode_layout_wx != null) {

                            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                        }

                    } else if (TcnShareUseData.getInstance().isWeixinOpen()) {
                        if (m_pay_qrcode_load_layout_ali != null) {

                            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                        }
                        if (m_pay_qrcode_layout_ali != null) {

                            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                        }

                    } else {
                        if (m_pay_qrcode_load_layout_ali != null) {

                            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                        }
                        if (m_pay_qrcode_layout_ali != null) {

                            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                        }

                        if (m_pay_logo_wx != null) {

                            m_pay_logo_wx.setVisibility(View.GONE);
                        }
                        if (m_pay_qrcode_tips_wx != null) {

                            m_pay_qrcode_tips_wx.setText("");
                        }
                    }
                } else {
                    if (m_pay_qrcode_load_layout_ali != null) {

                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    }
                    if (m_pay_qrcode_layout_ali != null) {

                        m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    }

                    if (m_pay_logo_wx != null) {

                        m_pay_logo_wx.setVisibility(View.GONE);
                    }
                    if (m_pay_qrcode_tips_wx != null) {

                        m_pay_qrcode_tips_wx.setText("");
                    }
                }

                // 英文版商品详情图片
                if (rl_english_imageview != null) {

                    rl_english_imageview.setVisibility(View.GONE);
                }
            } else if (TcnConstant.QRCODE_SHOW_TYPE[32].equals(TcnShareUseData.getInstance().getQrCodeShowType())) {
                // Show type 32 shows the red loading text and starts the spinner here with
                // play_loading_02, before startAnimLoad runs.
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                if (m_pay_loading_tips_wx != null) {

                    m_pay_loading_tips_wx.setText(R.string.app_ui_loading);
                    m_pay_loading_tips_wx.setTextColor(0xFFF00000);
                }

                if (m_pay_loading_wx != null) {
                    m_pay_loading_wx.setImageResource(R.mipmap.play_loading_02);
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }
            } else {
                // Fallback for all other show types: with union QR open, the wx logo and tip are
                // hidden and, when the union app QR is open too, the ali tip gets the union-app
                // scan text; otherwise both tips come from the configured first and second QR
                // tips.
                if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {

                    if (m_pay_logo_wx != null) {

                        m_pay_logo_wx.setVisibility(View.GONE);
                    }

                    if (m_pay_qrcode_tips_wx != null) {
                        m_pay_qrcode_tips_wx.setVisibility(View.GONE);
                    }

                    if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
                        if (m_pay_logo_ali != null) {
                            m_pay_logo_ali.setVisibility(View.GONE);
                        }

                        if (m_pay_qrcode_tips_ali != null) {

                            m_pay_qrcode_tips_ali.setText(R.string.app_ui_union_app_scan_qrcode);
                        }
                    }

                } else {
                    if (m_pay_qrcode_tips_wx != null) {

                        m_pay_qrcode_tips_wx.setText(TcnShareUseData.getInstance().getPayFirstQrcodeTips());
                    }
                    if (m_pay_qrcode_tips_ali != null) {

                        m_pay_qrcode_tips_ali.setText(TcnShareUseData.getInstance().getPaySecondQrcodeTips());
                    }
                }

                // 如果所有二维码支付都不开启，则隐藏加载布局
                if (!TcnShareUseData.getInstance().isAliPayOpen() && !(TcnShareUseData.getInstance().isWeixinOpen()) && !(TcnShareUseData.getInstance().isJidongOpen())
                        && !(TcnShareUseData.getInstance().isUnionQRCodeOpen())) {
                    // When none of the four QR channels is enabled, both loading layouts are
                    // hidden, so no spinner pane is left on screen.
                    if (m_pay_qrcode_load_layout_wx != null) {

                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    }
                    if (m_pay_qrcode_load_layout_ali != null) {

                        m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                    }
                }
                // 英文版商品详情图片
                if (rl_english_imageview != null) {

                    rl_english_imageview.setVisibility(View.GONE);
                }
            }
        }

        // 双拼二维码支持
        if (TcnShareUseData.getInstance().getCmdPayQRNum() > 1) {
            if (m_pay_qrcode_load_layout_ali != null) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
            }

            if (m_pay_logo_ali != null) {
                m_pay_logo_ali.setVisibility(View.GONE);
            }
            if (m_pay_qrcode_tips_ali != null) {
                m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
            }
            if (m_pay_loading_tips_ali != null) {
                m_pay_loading_tips_ali.setText(R.string.app_ui_loading);
            }
        }

        // initData runs before the animations, so the goods image is already requested when
        // startAnimGoods makes the picture visible and animates it.
        initData(); // 初始化数据
        startAnimLoad(); // 开启动画
        startAnimGoods(); // 开启商品动画
    }

    /**
     * 隐藏的时候
     */
    private void initDismiss() {

        // Texts go back to their bare labels first, then the spinner stops and the trade is closed
        // through UICommon's refund flag.
        initDataEmpty(); // 初始化数据
        stopAnimLoad(); // 停止动画

        // 关闭交易
        closeTrade();

        // 重置二维码显示
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

            // Puts the pane that single-QR mode uses back into its loading state (QR layout gone,
            // loading layout and spinner visible, old bitmap cleared), so the next show() starts
            // from a spinner. The pane is chosen by the same rule as in initShow and
            // startAnimLoad: ali when the ali channel is open under PAY_SYSTEM_TYPE[0], otherwise
            // wx.
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {

                if (TcnShareUseData.getInstance().isAliPayOpen()) {
                    if (m_pay_qrcode_layout_ali != null) {

                        m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    }
                    if (m_pay_qrcode_load_layout_ali != null) {

                        m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                    }
                    if (m_pay_loading_ali != null) {

                        m_pay_loading_ali.setVisibility(View.VISIBLE);
                    }
                    if (m_pay_qrcode_ali != null) {

                        m_pay_qrcode_ali.setImageBitmap(null);
                    }

                } else {
                    if (m_pay_qrcode_layout_wx != null) {

                        m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    }
                    if (m_pay_qrcode_load_layout_wx != null) {

                        m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    }
                    if (m_pay_loading_wx != null) {

                        m_pay_loading_wx.setVisibility(View.VISIBLE);
                    }
                    if (m_pay_qrcode_wx != null) {

                        m_pay_qrcode_wx.setImageBitmap(null);
                    }
                }
            } else {
                if (m_pay_qrcode_layout_wx != null) {

                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_load_layout_wx != null) {

                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                }
                if (m_pay_loading_wx != null) {

                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                }
                if (m_pay_qrcode_wx != null) {

                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            }

        } else {
            // In two-pane mode each pane is reset only when its channel is enabled; a pane for a
            // closed channel keeps its last state.
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                if (m_pay_qrcode_layout_wx != null) {

                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_load_layout_wx != null) {

                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                }
                if (m_pay_loading_wx != null) {

                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                }
                if (m_pay_qrcode_wx != null) {

                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            }
            if (TcnShareUseData.getInstance().isAliPayOpen()) {
                if (m_pay_qrcode_layout_ali != null) {

                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_load_layout_ali != null) {

                    m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
                }
                if (m_pay_loading_ali != null) {

                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                }
                if (m_pay_qrcode_ali != null) {

                    m_pay_qrcode_ali.setImageBitmap(null);
                }
            }
        }

        if (m_pay_loading_wx != null) {
            // The failure paths may have left the juy image in the wx spinner, so the default
            // spinner drawable is put back.
            m_pay_loading_wx.setImageResource(R.mipmap.fm_play_page_playing_loading);
        }

        if (m_pay_goods_picture != null) {
            // Set last, after initDataEmpty's setGoodsImage call, so the picture ends up with the
            // empty placeholder.
            m_pay_goods_picture.setImageResource(R.mipmap.empty);
        }

    }

    /**
     * 隐藏的时候
     */
    private void initDataEmpty() {
        if (product_name != null) {
            // Each text view gets back its label with no value appended, the same labels that
            // initData prefixes to the slot's data.
            product_name.setText(m_context.getString(R.string.app_ui_pay_product_name));
        }
        if (m_pay_goods_slotno != null) {

            m_pay_goods_slotno.setText(m_context.getString(R.string.ui_base_ui_aisle));
        }

        if (pay_goods_price != null) {
            pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price));
        }

        if (m_pay_goods_introduction != null) {
            m_pay_goods_introduction.setText(m_context.getString(R.string.ui_base_ui_slot_introduction));
        }

        if (m_pay_time != null) {
            m_pay_time.setText("");

        }
        // Reads the selection again; if a slot is still selected its image is requested here, and
        // initDismiss then sets the empty placeholder.
        setGoodsImage(); // 设置商品图片
    }

    private void setImageView(ImageView mImageView) {
        // The show-type-4 branch passes ig_english_special, which is null when the layout lacks
        // that id.
        if (mImageView == null) {
            return;
        }

        String folder = TcnUtility.getAdvertFolderFromCompanyLogo(TcnShareUseData.getInstance().getProgramCompanyLogo());
        // The image path is the external storage directory, then the advert folder derived from
        // the company logo setting, then payView.png.
        String imagePath = TcnUtility.getExternalStorageDirectory() + "/" + folder + "/payView.png";
        File imageFile = new File(imagePath);
        // When the file is absent the image view keeps whatever visibility the layout gave it and
        // viewCodeRl is left alone.
        if (imageFile.exists()) {
            String payViewUrl = "file://" + imagePath;
            mImageView.setVisibility(View.VISIBLE);
            if (viewCodeRl != null) {
                viewCodeRl.setVisibility(View.INVISIBLE);
            }
            Picasso.with(getContext()).load(payViewUrl).into(mImageView);
        }

    }

    private void initData() {
        // Cleared first so that, with no slot selected, the test-ship button does nothing instead
        // of shipping the previous slot.
        info = null;
        TcnVendIF.getInstance().LoggerDebug(TAG, "initData");
        if (m_pay_qrcode_wx != null) {
            // QR images left over from the previous payment are removed before new results arrive.
            m_pay_qrcode_wx.setImageBitmap(null);
        }
        if (m_pay_qrcode_ali != null) {

            m_pay_qrcode_ali.setImageBitmap(null);
        }

        // 获取选中货道信息对象
        info = TcnVendIF.getInstance().getSelectCoilInfo();

        if (info == null) {
            // With no selection the texts keep what they showed before, which after a dismiss are
            // the bare labels.
            return;
        }
        // Read here so that show(), which runs after initShow, can decide whether to show the
        // details image for this slot.
        goods_details = info.getGoods_details_url();
        TcnShareUseData.getInstance().getBoardType();

        if (product_name != null) {
            product_name.setText(m_context.getString(R.string.app_ui_pay_product_name) + info.getPar_name());
        }
        if (pay_goods_price != null) {

            // 非中文系统，则显示当前设置的货币单位
            if (Locale.getDefault().getLanguage().equals("zh")) {
                // A Chinese locale shows the price with no unit; any other locale puts the
                // configured unit before it, so a unit of "$" and a price of 3.50 give the label
                // followed by "$3.50".
                pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price) + info.getPar_price());
            } else {
                pay_goods_price.setText(m_context.getString(R.string.ui_base_ui_price) + TcnShareUseData.getInstance().getUnitPrice() + info.getPar_price());
            }

        }

        if (pay_goods_dec != null) {
            pay_goods_dec.setText(m_context.getString(R.string.bstand_pizaa_shop_pay_title) + info.getContent());
            // The scrolling movement method and the scroll bar let a long description scroll
            // inside its fixed-size text view.
            pay_goods_dec.setMovementMethod(ScrollingMovementMethod.getInstance());
            pay_goods_dec.setVerticalScrollBarEnabled(true);

        }

        setGoodsImage(); // 设置商品图片

    }

    /**
     * 设置对话框背景图片
     */
    @Override
    public void setBitmapPay() {

        // Overrides the base hook: the advert view shows TcnVendIF's pay bitmap when an advert
        // exists, and becomes INVISIBLE, keeping its space, when none does.
        if (pay_advert_image != null) {

            if (TcnVendIF.getInstance().isHasPayAdvert()) {

                pay_advert_image.setVisibility(View.VISIBLE);
                // A null bitmap leaves the previous image in place while the view is made visible.
                if (TcnVendIF.getInstance().getPayBitmap() != null) {
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
                }

            } else {
                pay_advert_image.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 设置商品图片
     */
    private void setGoodsImage() {
        if (m_pay_goods_picture == null) {
            return;
        }

        // This local shadows the field and reads the current selection itself, so the method also
        // works from initDataEmpty after the field has gone stale.
        Coil_info info = TcnVendIF.getInstance().getSelectCoilInfo();
        if (info == null) {
            return;
        }

        String strImgUrl = info.getImg_url();
        // Only a non-empty URL is loaded, with the empty image as placeholder; null or "" puts the
        // empty image up directly.
        if ((strImgUrl != null) && (!"".equals(strImgUrl))) {

            TcnVendIF.getInstance().displayImage(strImgUrl, m_pay_goods_picture, R.mipmap.empty);

        } else {
            m_pay_goods_picture.setImageResource(R.mipmap.empty);
        }

    }

    /**
     * 销售的商品
     */
    private void startAnimGoods() {

        // The picture is made visible before the animation starts, since the entry animation plays
        // on that view.
        if ((m_pay_goods_picture != null) && (m_AnimGoods != null)) {

            m_pay_goods_picture.setVisibility(View.VISIBLE);
            m_pay_goods_picture.startAnimation(m_AnimGoods);
        }
    }

    /**
     * 取消销售的商品动画
     */
    private void stopAnimGoods() {
        if (m_AnimGoods != null) {
            // Cancelling the shared animation and clearing it from the view are both done, so the
            // picture stops at once and keeps no finished transform.
            m_AnimGoods.cancel();
        }
        if (m_pay_goods_picture != null) {

            m_pay_goods_picture.setOnClickListener(null);
            m_pay_goods_picture.clearAnimation();
        }
    }

    /**
     * 启动加载动画
     */
    private void startAnimLoad() {

        // The spinner choice follows the same mode order as initShow: custom pay first, then
        // single-QR mode, then two-pane mode.
        if (TcnShareUseData.getInstance().isCustomPayOpen()) {

            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.setImageResource(R.mipmap.fm_play_page_playing_loading);
                // m_AnimLoad is one Animation object; where both spinners run, they share it and
                // turn in step.
                m_pay_loading_wx.startAnimation(m_AnimLoad);
            }

            // 双拼二维码
            if (listCustom.size() > 1) {
                if (m_pay_loading_ali != null) {
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
                    m_pay_loading_ali.startAnimation(m_AnimLoad);
                }
            }
        } else if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

            // Without any QR pay channel no spinner starts in single-QR or two-pane mode.
            if (TcnVendIF.getInstance().isHasQRCodePay()) {

                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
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
        } else if (TcnVendIF.getInstance().isHasQRCodePay()) {
            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.startAnimation(m_AnimLoad);
            }
            if (m_pay_loading_ali != null) {
                m_pay_loading_ali.startAnimation(m_AnimLoad);
            }
        }

    }

    /**
     * 停止加载动画
     */
    private void stopAnimLoad() {
        // Cancelling the shared animation and clearing both views covers every combination that
        // startAnimLoad may have started.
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
     * 设置银联二维码图片
     */
    private void setQrCodeUnion(int status, String errCode, Bitmap bitmap) {
        // 银联错误提示
        if (-1 == status) {
            // Status -1 shows errCode as a toast; the call below still runs, and since -1 is not
            // the success status 1, the pane shows the failure view.
            TcnUtilityUI.getToast(m_context, errCode);
        }
        // Union results go to the wx pane in single-QR mode and to the ali pane otherwise, the
        // same routing the event handler uses for most QR sources.
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            setQrCodeWeixin(status, bitmap);
        } else {
            setQrCodeAli(status, bitmap);
        }
    }

    /**
     * 设置E-commercey二维码图片
     */
    private void setQrCodeEc(boolean isWfb, int status, int coilId) {

        // isWfb picks the wx pane (true) or the ali pane (false); the event handler passes true in
        // single-QR mode.
        if (isWfb) {
            // 结束动画
            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.clearAnimation();
            }

            // 判断结果
            if (2 == status) {

                if (m_pay_qrcode_load_layout_wx != null) {

                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_layout_wx != null) {

                    m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                }
                if (m_pay_loading_wx != null) {

                    m_pay_loading_wx.setVisibility(View.GONE);
                }

                // 显示货道二维码
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (coilInfo != null) {
                    // Only a slot found by getCoilInfo gives a QR image; an unknown id shows the
                    // same failure view as a failed status.
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                } else {

                    m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                    m_pay_loading_wx.setVisibility(View.VISIBLE);
                    m_pay_loading_wx.setImageResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }

            } else {
                // 失败显示结果
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setImageResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        } else {
            // 结束动画
            if (m_pay_loading_ali != null) {
                m_pay_loading_ali.clearAnimation();
            }
            // 判断结果
            if (2 == status) {
                m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
                m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setVisibility(View.GONE);

                // 显示货道二维码
                Coil_info coilInfo = TcnVendIF.getInstance().getCoilInfo(coilId);
                if (coilInfo != null) {
                    TcnVendIF.getInstance().displayImage(coilInfo.getQrPayUrl(), m_pay_qrcode_ali, R.mipmap.juy);
                } else {
                    m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                    m_pay_loading_ali.setVisibility(View.VISIBLE);
                    m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
                }

            } else {
                // 失败显示结果
                m_pay_qrcode_layout_ali.setVisibility(View.GONE);
                m_pay_loading_ali.setVisibility(View.VISIBLE);
                m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
                m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }
    }

    /**
     * Shows a bitmap result in the wx pane: status 1 swaps the loading layout for the QR layout
     * with the given bitmap, and any other status (0, -1, ...) shows the juy image and the
     * load_fail text in the loading layout. The spinner is stopped in both cases.
     */
    public void setQrCodeWeixin(int status, Bitmap bitmap) {

        // In custom pay mode this helper does nothing; events for that mode go through
        // setCustomCustombitmp and setCustomCustombitmpApp.
        if (TcnShareUseData.getInstance().isCustomPayOpen()) {
            return;
        }

        // 结束动画
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
        // 判断结果
        if (1 == status) {

            if (m_pay_qrcode_load_layout_wx != null) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            }
            if (m_pay_qrcode_layout_wx != null) {
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            }

            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.setVisibility(View.GONE);
                // A null or recycled bitmap cannot be drawn and is skipped, so the QR view keeps
                // what it had, which after initData is empty; this also happens for event 32,
                // which passes null.
                if (bitmap != null && !bitmap.isRecycled()) {
                    m_pay_qrcode_wx.setImageBitmap(bitmap);
                }
            }
        } else {
            // 失败显示结果
            if (m_pay_qrcode_layout_wx != null) {
                // The failure view also clears any QR bitmap shown earlier, so a later failure
                // replaces an earlier success.
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            }
            if (m_pay_qrcode_load_layout_wx != null) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
            }

            if (m_pay_qrcode_wx != null) {
                m_pay_qrcode_wx.setImageBitmap(null);
            }
            if (m_pay_loading_wx != null) {

                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setImageResource(R.mipmap.juy);
            }
            if (m_pay_loading_tips_wx != null) {

                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        }

    }

    /**
     * 设置微信二维码图片
     */
    public void setQrCodeWeixin(int status, Bitmap bitmap,String qrCodeUrl) {

        // Same as the two-argument form, except that a non-empty qrCodeUrl wins over the bitmap
        // and is loaded into the QR view with Glide; the bitmap is used only when the URL is null
        // or empty.
        if (TcnShareUseData.getInstance().isCustomPayOpen()) {
            return;
        }

        // 结束动画
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
        // 判断结果
        if (1 == status) {

            if (m_pay_qrcode_load_layout_wx != null) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
            }
            if (m_pay_qrcode_layout_wx != null) {
                m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
            }

            if (m_pay_loading_wx != null) {
                m_pay_loading_wx.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(qrCodeUrl)) {
                    // 加载网络二维码图片
                    Glide.with(m_context).load(qrCodeUrl).into(m_pay_qrcode_wx);
                }else{
                    if (bitmap != null && !bitmap.isRecycled()) {
                        m_pay_qrcode_wx.setImageBitmap(bitmap);
                    }
                }
            }
        } else {
            // 失败显示结果
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setImageResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }

    }

    /**
     * 选中货道与事件货道一致时显示网络二维码图片
     */
    public void setQrCodeWeixins(int status, int eventCoilId, String qrCodeUrl) {

        // Accepts a URL result only when the event's slot id equals the selected slot's id; for
        // example with slot 12 selected, a result for slot 15 shows the failure view even with
        // status 1. There is no bitmap fallback, so an empty URL leaves the QR view unchanged.
        if (TcnShareUseData.getInstance().isCustomPayOpen()) {
            return;
        }

        // 结束动画
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
        int coilId = TcnVendIF.getInstance().getSelectCoilInfo().getCoil_id();
        if (coilId == eventCoilId) {
            // 判断结果
            if (1 == status) {

                if (m_pay_qrcode_load_layout_wx != null) {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                }
                if (m_pay_qrcode_layout_wx != null) {
                    m_pay_qrcode_layout_wx.setVisibility(View.VISIBLE);
                }

                if (m_pay_loading_wx != null) {
                    m_pay_loading_wx.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(qrCodeUrl)) {
                        // 加载网络二维码图片
                        Glide.with(m_context).load(qrCodeUrl).into(m_pay_qrcode_wx);
                    }
                }
            } else {
                // 失败显示结果
                m_pay_qrcode_layout_wx.setVisibility(View.GONE);
                m_pay_loading_wx.setVisibility(View.VISIBLE);
                m_pay_loading_wx.setImageResource(R.mipmap.juy);
                m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
            }
        } else {
            // 失败显示结果
            m_pay_qrcode_layout_wx.setVisibility(View.GONE);
            m_pay_loading_wx.setVisibility(View.VISIBLE);
            m_pay_loading_wx.setImageResource(R.mipmap.juy);
            m_pay_loading_tips_wx.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 设置支付宝二维码图片
     */
    private void setQrCodeAli(int status, Bitmap bitmap) {
        // 结束动画
        if (m_pay_loading_ali != null) {
            // Ali-pane counterpart of the two-argument setQrCodeWeixin, without the custom pay
            // check; the failure image is set as a background, in line with startAnimLoad's
            // background drawable for the ali spinner.
            m_pay_loading_ali.clearAnimation();
        }
        // 判断结果
        if (1 == status) {
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setVisibility(View.GONE);
            if (bitmap != null && !bitmap.isRecycled()) {
                m_pay_qrcode_ali.setImageBitmap(bitmap);
            }
        } else {
            // 失败显示结果
            if (m_pay_qrcode_load_layout_ali != null) {

                // The failure view makes the ali loading layout visible again and clears the QR
                // bitmap, so a later failure replaces an earlier success.
                m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
            }
            m_pay_qrcode_ali.setImageBitmap(null);
            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
            m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 设置支付宝二维码图片
     */
    private void setQrCodeAli(int status, Bitmap bitmap,String qrCodeUrl) {
        // 结束动画
        if (m_pay_loading_ali != null) {
            // Ali-pane counterpart of the three-argument setQrCodeWeixin: a non-empty URL is
            // loaded with Glide and takes precedence over the bitmap.
            m_pay_loading_ali.clearAnimation();
        }
        // 判断结果
        if (1 == status) {
            m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
            m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                // 加载网络二维码图片
                Glide.with(m_context).load(qrCodeUrl).into(m_pay_qrcode_ali);
            }else{
                if (bitmap != null && !bitmap.isRecycled()) {
                    m_pay_qrcode_ali.setImageBitmap(bitmap);
                }
            }
        } else {
            // 失败显示结果

            m_pay_qrcode_layout_ali.setVisibility(View.GONE);
            m_pay_loading_ali.setVisibility(View.VISIBLE);
            m_pay_loading_ali.setBackgroundResource(R.mipmap.juy);
            m_pay_loading_tips_ali.setText(m_context.getString(R.string.ui_base_notify_load_fail));
        }
    }

    /**
     * 设置剩余交易时间
     */
    private void setPayTime(int lTime) {
        // Nothing is shown until both the time view and the context exist.
        if ((m_pay_time != null) && (m_context != null)) {

            // SCREEN_INCH[1] screens show the countdown on the back button instead, as its label
            // followed by "(30s)" for 30 seconds left; other screens put the span text into
            // m_pay_time at size 24.
            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
                m_btn_back.setText(m_context.getString(R.string.app_ui_back) + "(" + lTime + "s)");
            } else {
                m_pay_time.setTextSize(24);
                m_pay_time.setText(getSpanPayTimeString(lTime));
            }

        }
    }

    /**
     * 获取结束时间的字符串
     *
     * @param lTime
     * @return
     */
    private SpannableStringBuilder getSpanPayTimeString(int lTime) {

        // The builder and the span are created once and reused on every tick of the countdown.
        if (m_stringBuilder == null) {
            m_stringBuilder = new SpannableStringBuilder();
        }
        if (m_textSizeSpan == null) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }
        m_stringBuilder.clear();
        // clear() empties the text and clearSpans() removes the size span attached on the last
        // tick, so the same span can be attached again below.
        m_stringBuilder.clearSpans();

        // Show type 44 together with BASE_PAY_TYPE[2] shows the seconds followed by a fixed
        // Japanese sentence, with no size span.
        if (TcnConstant.QRCODE_SHOW_TYPE[44].equals(m_strQrCodeShowType) && TcnConfigure.BASE_PAY_TYPE[2].equals(TcnVendIF.getInstance().getTcnPayBasePayType())) {
            m_stringBuilder.append(String.valueOf(lTime));
            m_stringBuilder.append("秒以内にYASAIPAYで上のQRコードを読み込むまたは決済端末から支払いを完了してください");

        } else if ("vi".equals(Locale.getDefault().getLanguage())) {

            // A Vietnamese locale uses the end_tip2 text; the layout is otherwise the same as in
            // the default branch.
            m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
            m_stringBuilder.append(" ");
            m_stringBuilder.append(String.valueOf(lTime));
            m_stringBuilder.append(" ");
            m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip2));

            // The start index is taken before the tip is appended, so the size span covers only
            // the tip: if the text before it is 12 characters long and the tip is 8, the span
            // covers 12 to 20.
            int iStartCur = m_stringBuilder.length();
            m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
            int iEndCur = m_stringBuilder.length();
            m_stringBuilder.setSpan(m_textSizeSpan, iStartCur, iEndCur, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_start_tip));
            m_stringBuilder.append(" ");
            m_stringBuilder.append(String.valueOf(lTime));
            m_stringBuilder.append(" ");
            m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_time_end_tip));

            // Same span placement as in the Vietnamese branch; EXCLUSIVE_EXCLUSIVE keeps text
            // appended next to the span from taking its size.
            int iStartCur = m_stringBuilder.length();
            m_stringBuilder.append(m_context.getString(R.string.app_ui_pay_not_back_tip));
            int iEndCur = m_stringBuilder.length();
            m_stringBuilder.setSpan(m_textSizeSpan, iStartCur, iEndCur, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return m_stringBuilder;
    }// getSpanPayTimeString

    /**
     * 关闭交易
     */
    private void closeTrade() {
        // The refund flag is held by UICommon; show() sets it to true, and code elsewhere may
        // change it before the dialog closes.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund()); // 默认退款交易
    }


    // //////////////////////////////////////////////////////////////////////////
    // //private inner class

    /**
     * 按钮点击事件
     */
    private class ButtonClick implements View.OnClickListener {
        /**
         * @see View.OnClickListener#onClick(View)
         */
        @Override
        public void onClick(View arg0) {

            // The branches are checked separately; no view has more than one of these ids, so at
            // most one action runs per click.
            int viewId = arg0.getId();

            if ((viewId == R.id.title_bar_back_text) || (viewId == R.id.reselect)) {

                // The payment time is ended first, then the dialog closes; dismiss() in turn
                // closes the trade.
                TcnVendIF.getInstance().reqEndEffectiveTime(); // 立刻退出支付
                dismiss(); // 关闭界面

            }
            // Test shipping asks TcnVendIF to ship the slot that initData read, with "255", the
            // slot price and an id made of the current milliseconds followed by "25501"; a clock
            // value of 1000 gives "100025501".
            if (viewId == R.id.btn_test_ship) {
                // 测试出货
                Calendar calendar = Calendar.getInstance();
                // Without a selected slot the click does nothing.
                if (info != null)
                    TcnVendIF.getInstance().ship(info.getCoil_id(), "255", info.getPar_price(), calendar.getTimeInMillis() + "25501");
            }
        }
    }// OnClick

    /**
     * 售货机事件监听
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        /**
         * @param eventInfo
         *            参数
         */
        @Override
        public void VendEvent(VendEventInfo eventInfo) {

            // m_lParam1 is the status passed to the QR helpers, where 1 is success; the other
            // params carry the slot id, error text, URL, logo or tip, depending on the event.
            switch (eventInfo.m_iEventID) {

                // Event 11 always goes to the wx pane and event 12 to the ali pane, each with its
                // own bitmap from TcnVendIF.
                case 11:
                    // 微信二维码图片请求返回
                    setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                case 12:
                    // 支付宝二维码图片请求返回
                    setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;

                // Both events close the dialog; the pay-showing flag keeps a repeated close from
                // closing the trade twice.
                case 16:
                case 17:
                    // 结束移除
                    dismiss();
                    break;

                case 19:
                    // Refreshes the product texts and image, and clears both QR images, while the
                    // dialog stays open.
                    initData();
                    break;

                case 32:
                    // Sends the same status to both panes with no bitmap: status 1 opens both QR
                    // layouts without changing their images, and any other status puts both panes
                    // into the failure view.
                    setQrCodeWeixin(eventInfo.m_lParam1, null);
                    setQrCodeAli(eventInfo.m_lParam1, null);
                    break;

                case 34:
                    // A positive value is the seconds left; 0 or less means the countdown has run
                    // out, so the dialog closes, which also closes the trade.
                    if (eventInfo.m_lParam1 > 0) {
                        setPayTime(eventInfo.m_lParam1);
                    } else {
                        // 付款倒计时结束时交易关闭,关闭支付界面
                        dismiss();
                    }
                    break;

                case 100:
                    // Forces the failure view in the wx pane.
                    setQrCodeWeixin(-1, null);
                    break;

                case 108:
                    // 二合一二维码
                    statusA = eventInfo.m_lParam1;
                    bitmapA = TcnVendIF.getInstance().getTwoInOneCodeBitmap();

                    TcnVendIF.getInstance().LoggerDebug(TAG, "COMMAND_TWO_CODE_IN_ONE m_lParam1：" + eventInfo.m_lParam1);
                    setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;

                case 115:
                    // 动态二维码
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        // Like most QR sources below, the result goes to the wx pane in single-QR
                        // mode and to the ali pane in two-pane mode, matching the pane that
                        // initShow left open.
                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getQrCodeBitmapDynamic());
                    } else {

                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getQrCodeBitmapDynamic());
                    }
                    break;

                case 220:
                    // 银联二维码
                    setQrCodeUnion(eventInfo.m_lParam1, eventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;


                case 230:
                    // E-commerce二维码
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        // Status 2 means the QR is loaded by slot, from m_lParam2 as slot id; any
                        // other status goes through the normal bitmap path with TcnVendIF's
                        // E-commerce QR code.
                        if (2 == eventInfo.m_lParam1) {
                            setQrCodeEc(true, eventInfo.m_lParam1, eventInfo.m_lParam2);
                        } else {
                            setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == eventInfo.m_lParam1) {
                            setQrCodeEc(false, eventInfo.m_lParam1, eventInfo.m_lParam2);
                        } else {
                            setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;
                case 450:
                    // Another end event; it closes the dialog the same way as events 16 and 17.
                    dismiss();
                    break;

                // ICBC
                case 570:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;

                case 572:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;

                // IRIS
                case 575:
                    setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapIRIS());
                    break;
                // BOOST
                case 578:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapBoost());
                    }
                    break;

                // go pay
                case 580:

                    // The tip comes from stored data under GOPAYPAYKEY[6], with GOPAYVALUE[6] as
                    // the default.
                    String gopayTips = TcnShareUseData.getInstance().getOtherData(TcnSavaData.GOPAYPAYKEY[6], TcnSavaData.GOPAYVALUE[6]);
                    // With two or more custom types and a type other than QR_TYPE[0] first, this
                    // QR goes to the second (ali) pane; for example a list of QR_TYPE[1] then
                    // QR_TYPE[0] routes it there. Otherwise it goes to the wx pane. Either way
                    // m_lParam4 is passed on and the URL argument is empty.
                    if (listCustom.size() > 1 && !PayBeanMsg.QR_TYPE[0].equalsIgnoreCase(listCustom.get(0))) {
                        m_pay_qrcode_tips_ali.setText(gopayTips);
                        setQrCodeAli(eventInfo.m_lParam1, null, eventInfo.m_lParam4, "");
                    } else {
                        m_pay_qrcode_tips_wx.setText(gopayTips);
                        setQrCodeWeixin(eventInfo.m_lParam1, null, eventInfo.m_lParam4, "");
                    }
                    break;

                // 自定义支付二维码
                case 581:
                    // Custom pay QR results have their own helpers; the QR helpers in this class
                    // return early in custom pay mode.
                    setCustomCustombitmp(eventInfo);
                    break;
                // 自定义支付(APP)
                case 586:
                    setCustomCustombitmpApp(eventInfo);
                    break;

                // NEQUI
                case 585:

                    // When m_lParam3 is 509 the result is a URL for the slot in m_lParam2, shown
                    // only if that slot is still selected; any other value uses the bitmap from
                    // TcnVendIF.
                    if (eventInfo.m_lParam3 == 509L) {
                        setQrCodeWeixins(eventInfo.m_lParam1, eventInfo.m_lParam2, eventInfo.m_lParam4);
                    } else {
                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapNeQui());
                    }
                    break;

                case 588:
                    String qrCodeShowType2 = TcnShareUseData.getInstance().getQrCodeShowType();
                    // 二码
                    if (TcnShareUseData.getInstance().isShowSingleQRCode() || TcnConstant.QRCODE_SHOW_TYPE[43].equals(qrCodeShowType2)) {
                        if (!TextUtils.isEmpty(eventInfo.m_lParam5)) {
                            if (paylogo != null) {

                                paylogo.setVisibility(View.VISIBLE);
                            }
                            TcnVendIF.getInstance().displayImage(eventInfo.m_lParam5, paylogo, 0);
                        } else {
                            if (!TextUtils.isEmpty(eventInfo.m_lParam6)) {
                                if (paylogo != null) {

                                    paylogo.setVisibility(View.GONE);
                                }
                                if (m_pay_qrcode_tips_wx != null) {

                                    m_pay_qrcode_tips_wx.setVisibility(View.VISIBLE);
                                    m_pay_qrcode_tips_wx.setText(eventInfo.m_lParam6);
                                }
                            }

                        }
                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapYsPay(),eventInfo.m_lParam7);
                    }

                    // 三码
                    else {
                        // In two-pane mode the pay logo is hidden whatever m_lParam5 holds;
                        // m_lParam6 becomes the ali tip only when m_lParam5 is empty, and
                        // m_lParam7 again wins over the bitmap.
                        if (!TextUtils.isEmpty(eventInfo.m_lParam5)) {
                            if (paylogo != null) {

                                paylogo.setVisibility(View.GONE);
                            }
                        } else {
                            if (paylogo != null) {

                                paylogo.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(eventInfo.m_lParam6) && m_pay_qrcode_tips_ali != null) {

                                m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
                                m_pay_qrcode_tips_ali.setText(eventInfo.m_lParam6);
                            }

                        }

                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapYsPay(),eventInfo.m_lParam7);
                    }

                    break;
                case 589:
                    // A non-empty m_lParam5 shows the ali logo; otherwise the logo becomes
                    // INVISIBLE, keeping its space, and a non-empty m_lParam6 becomes the ali tip.
                    // The QR comes from the second pay bitmap or from the m_lParam7 URL.
                    if (!TextUtils.isEmpty(eventInfo.m_lParam5)) {
                        if (m_pay_logo_ali != null) {
                            m_pay_logo_ali.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (m_pay_logo_ali != null) {
                            m_pay_logo_ali.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(eventInfo.m_lParam6) && m_pay_qrcode_tips_ali != null) {

                            m_pay_qrcode_tips_ali.setVisibility(View.VISIBLE);
                            m_pay_qrcode_tips_ali.setText(eventInfo.m_lParam6);
                        }

                    }
                    setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getBitmapYsPay1(),eventInfo.m_lParam7);
                    break;
                case 591:
                    // Events 591, 594, 596, 598 and 601 all use the single-QR/two-pane routing,
                    // each with its own bitmap from TcnVendIF.
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getLinePayBitmap());
                    }
                    break;
                case 594:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getIngenicoPayBitmap());
                    }
                    break;
                case 596:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getMomoPayBitmap());
                    }
                    break;
                case 598:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getSunwonPayBitmap());
                    }
                    break;
                case 601:
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {

                        setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getZaLoPayBitmap());
                    } else {
                        setQrCodeAli(eventInfo.m_lParam1, TcnVendIF.getInstance().getZaLoPayBitmap());
                    }
                    break;
                case 602:
                    // Event 602 always uses the wx pane, whatever the QR mode.
                    setQrCodeWeixin(eventInfo.m_lParam1, TcnVendIF.getInstance().getVNPayBitmap());
                    break;
                default:
                    break;
            }
        }
    }// VendListener

    @Override
    public void setButtonBackEnable(boolean enabled) {
        if (m_btn_back != null) {

            // Does the same as backEnabled, for callers that use this name.
            m_btn_back.setEnabled(enabled);
        }
    }

    public void setCustomQR() {
    }

    @Override
    public void anim() {
        // Only on SCREEN_INCH[1] screens, and only once initAnim has created anim_pay, does the
        // pay animation run on the goods picture; the dialog closes when the animation ends.
        // Otherwise the call does nothing.
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) && anim_pay != null) {
            anim_pay.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
            // Replaces any goods animation on the picture; when it ends, the listener set above
            // calls dismiss().
            m_pay_goods_picture.startAnimation(anim_pay);
        }
    }

    /**
     * The one place that picks this dialog's layout; init inflates it, and every id looked up
     * there must exist in it or the matching field stays null.
     */
    private int getPayLayout(){
        return R.layout.app_ui_pizza_pay_dialog;
    }

}
