/*
 * Shows a full-screen payment dialog for one product, with its picture, name and price, a QR-code
 * area that fills in when vend events arrive, a face-payment entry and a back button. show()
 * registers VendListener with TcnVendIF, resets the QR area and loading spinner, and starts a
 * MyCountTime countdown from the configured pay time; when the countdown finishes it calls
 * dismiss(). VendListener sends QR-code results to setQrCode or its union and e-commerce variants,
 * and sends closing events to dismiss(). dismiss() always stops the countdown, but it clears the
 * pay-page flag, unregisters the listener and closes the trade only while UICommon still reports
 * the pay page as showing.
 */
package com.tallanor.vending.shopping.fast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;

public class DialogPayFastShape extends DialogBase implements View.OnClickListener {
    private static final String TAG = "DialogPayFastShape";
    private TextView title_bar_back_text = null;
    private TextView m_btn_back = null;
    private TcnImageView m_pay_qrcode_wx = null;
    private RelativeLayout m_pay_qrcode_load_layout_wx = null;
    private ImageView m_pay_loading_wx = null;
    private TextView m_pay_loading_tips_wx = null;

    private TextView goods_name_tv = null;
    private TextView goods_price = null;
    private ImageView goods_logo_iv = null;
    /**
     * Pixel size given to the AbsoluteSizeSpan that getSpanPayTimeString puts on the closing "not
     * back" part of the pay-time text.
     */
    private int m_iPageSmallFont = 20;
    /**
     * While false, initShow clears the QR image and starts the loading spinner on every show;
     * dismiss sets it back to false.
     */
    private boolean m_bhasQrcode = false;
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;
    private Animation m_AnimGoods = null;
    private RotateAnimation m_AnimLoad = null;
    private Context m_Context = null;
    /**
     * dismiss skips initDismiss, and so skips closeTrade and the spinner reset, when this is 2 or
     * 3; it starts at 1.
     */
    private int m_showType = 1;
    /**
     * Seconds left for the handler countdown; each COUNT_DOWN_BTN_BACK message takes one off
     * before the back-button text is updated.
     */
    public int timeScond_T = 90;
    private ImageView pay_logo_face, wx_pay_logo_face;
    LinearLayout pay_face_layout;
    RelativeLayout pay_rela;
    TextView seleTime;

    /**
     * Product passed in at construction; initBottomData reads its image URL, name and price again
     * on every show.
     */
    private Coil_info mCoil_info;

    /**
     * init(context) builds and wires every view here, so show() can rely on them being set.
     */
    public DialogPayFastShape(Context context, Coil_info coilInfo) {
        super(context, R.style.Dialog_result);
        this.mCoil_info = coilInfo;
        init(context);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init() attaches it to the buttons.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();

    /**
     * The message code the handler responds to; it ignores any other code.
     */
    public static final int COUNT_DOWN_BTN_BACK = 2020;//倒计时事件

    /**
     * Bound to the looper of the thread that creates the dialog, so its view updates run on that
     * thread. One message takes a second off timeScond_T, then either closes the dialog or writes
     * the new value into the back button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_BTN_BACK) {
                timeScond_T--;
                //到0秒的时候，关闭界面
                if (timeScond_T <= 0) {
                    // Closing here makes isShowing() false, so the check below stops the chain of
                    // messages.
                    dismiss();
                } else {
                    setPayTime(timeScond_T);
                }
                // Rescheduling only while the dialog is visible keeps one message per second in
                // the queue and ends the loop once the dialog closes.
                if (isShowing()) {
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_BTN_BACK, 1000);
                }
            }
        }
    };

    @Override
    public void show() {
        super.show();
        // The order matters: the listener is registered before the views are reset, and the pay
        // flag is set last, which is the flag dismiss() checks before it tears anything down.
        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");
        // 注册售货事件监听
        TcnVendIF.getInstance().registerListener(m_vendListener);
        // 再次显示的数据恢复初始值,或是出初始值
        initShow();
        // 每次刷新UI显示条件
        initUIShow();
        // 标记为显示支付页面
        UICommon.getInstance().setPayShow(true);
        // closeTrade reads this flag when the dialog closes and passes it to TcnVendIF.closeTrade.
        UICommon.getInstance().setCanRefund(true);
    }

    /**
     * Cancels any running timer first so only one countdown is ever active; a showTime of 0 only
     * stops the timer, which is how dismiss() uses it.
     */
    void setDownTime(final int showTime) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (showTime == 0) {
            return;
        }
        // For example, showTime 60 gives a 60000 ms timer that ticks every 1000 ms, and the timer
        // calls dismiss() when it ends.
        countTime = new MyCountTime(showTime * 1000, 1000);
        countTime.start();
    }

    /**
     * The spinner turns once around its own centre every 1500 ms, restarts forever and keeps a
     * constant speed. The goods animation depends on screen type 5 or the configured screen inch.
     */
    private void initAnim(Context context) {
        m_AnimLoad = new RotateAnimation(0f, +360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(Animation.INFINITE);
        m_AnimLoad.setRepeatMode(Animation.RESTART);
        m_AnimLoad.setStartTime(Animation.START_ON_FIRST_FRAME);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        m_AnimLoad.setInterpolator(linearInterpolator);

        if (5 == TcnVendIF.getInstance().getScreenType()) {
            m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
        } else {

            // Loads anim_pay together with the goods animation when the screen inch matches
            // SCREEN_INCH[1] or anim_pay has not been loaded yet.
            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()) || anim_pay == null) {
                m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_myim);
                anim_pay = AnimationUtils.loadAnimation(context, R.anim.ui_base_anim_pay);
            } else {
                m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);

            }

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().LoggerDebug(TAG, "dismissDialog()");
        // Runs before the guard, so the countdown is cancelled even on a repeat call after the pay
        // flag has already been cleared.
        setDownTime(0);
        // The back button, the timer finish and several vend events can all call dismiss(); this
        // guard makes the teardown below run once per shown pay page.
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }
        m_bhasQrcode = false;
        // 标记为不显示支付页面
        UICommon.getInstance().setPayShow(false);
        // 注销售货事件监听
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        // Show types 2 and 3 leave the trade open and skip the reset of the spinner and QR area.
        if (m_showType != 2 && m_showType != 3) {
            initDismiss();
        }
        if (handler != null) {
            // A null token removes every pending message, including any queued COUNT_DOWN_BTN_BACK
            // message.
            handler.removeCallbacksAndMessages(null);
        }
        TcnVendIF.getInstance().reqRemoveTimeCount();
    }

    void initUIShow() {
        // A configured pay time of 0 starts no countdown, so the dialog then stays open until
        // something else dismisses it.
        setDownTime(TcnShareUseData.getInstance().getPayTime());
        m_btn_back.setVisibility(View.VISIBLE);
        title_bar_back_text.setVisibility(View.VISIBLE);

    }

    private void init(Context context) {

        m_Context = context;

        setContentView(View.inflate(context, R.layout.app_dialog_fast_pay_face, null));

        pay_logo_face = findViewById(R.id.pay_logo_face);
        wx_pay_logo_face = findViewById(R.id.wx_pay_logo_face);
        // Shows the WeChat face logo or the default face logo, never both.
        if (TcnShareUseData.getInstance().isWXfacePay()) {
            pay_logo_face.setVisibility(View.GONE);
            wx_pay_logo_face.setVisibility(View.VISIBLE);
        } else {
            pay_logo_face.setVisibility(View.VISIBLE);
            wx_pay_logo_face.setVisibility(View.GONE);
        }


        // Clicks on pay_logo_face or on pay_face_layout reach ButtonClick, which starts face
        // payment.
        pay_logo_face.setOnClickListener(m_BtnClickListener);
        pay_face_layout = (LinearLayout) findViewById(R.id.pay_face_layout);
        m_btn_back = findViewById(R.id.reselect);
        title_bar_back_text = findViewById(R.id.title_bar_back_text);
        title_bar_back_text.setOnClickListener(m_BtnClickListener);
        m_btn_back.setOnClickListener(m_BtnClickListener);
        pay_face_layout.setOnClickListener(m_BtnClickListener);
        // 微信二维码显示区域
        m_pay_qrcode_wx = findViewById(R.id.pay_qrcode_wx);
        m_pay_qrcode_load_layout_wx = findViewById(R.id.pay_qrcode_load_layout_wx);
        m_pay_loading_wx = findViewById(R.id.pay_loading_wx);
        m_pay_loading_tips_wx = findViewById(R.id.pay_loading_tips_wx);

        goods_logo_iv = findViewById(R.id.pay_goods_picture);
        goods_name_tv = findViewById(R.id.pay_goods_name);
        goods_price = findViewById(R.id.pay_goods_price);
        pay_rela = (RelativeLayout) findViewById(R.id.pay_rela);
        // pay_rela goes to the dialog's own onClick instead of ButtonClick, so tapping it does not
        // close the dialog or start a payment.
        pay_rela.setOnClickListener(this);
        seleTime = (TextView) findViewById(R.id.sele_time);


        // 加载界面显示效果
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            try {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo start");
            } catch (Exception e) {
                TcnVendIF.getInstance().LoggerDebug(TAG, "pay logo null");
            }
        }
        initAnim(context);

        // Makes the window fill the screen with no dimming behind it, and applies the custom
        // window animation style.
        Window m_Window = getWindow();
        WindowManager.LayoutParams wl = m_Window.getAttributes();
        m_Window.setWindowAnimations(R.style.cusdialogWindowAnim);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0f;
        m_Window.setAttributes(wl);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 人脸支付
     */
    void startFace() {
        // Notifies the UI through sendMsgToUI with code 2005, then starts face payment for the
        // coil that TcnVendIF reports as selected, which is not necessarily mCoil_info.
        TcnVendIF.getInstance().sendMsgToUI(2005, -1, -1, -1L, "", null, null, null, null);

        Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        AliFacePayControl.getInstall().startFace(coilInfo);
    }

    /**
     * Drops views, animations and listeners. After this, show() would hit null views in
     * initUIShow, so it belongs only at the end of the dialog's life, after dismiss().
     */
    @Override
    public void deInit() {
        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }
        stopAnimLoad();
        m_pay_qrcode_load_layout_wx = null;
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }
        m_pay_loading_tips_wx = null;
        m_AnimLoad = null;
        m_vendListener = null;
        if (m_pay_qrcode_wx != null) {
            m_pay_qrcode_wx.setImageBitmap(null);
            m_pay_qrcode_wx = null;
        }
        if (anim_pay != null) {
            anim_pay.setAnimationListener(null);
            anim_pay = null;
        }
        m_pay_loading_tips_wx = null;
        m_AnimGoods = null;
        m_AnimLoad = null;
        m_BtnClickListener = null;
        m_vendListener = null;
    }

    @Override
    public void backEnabled(boolean enable) {
        if (m_btn_back != null) {
            if (enable) {
                m_btn_back.setEnabled(true);
            } else {
                m_btn_back.setEnabled(false);
            }
        }
    }

    /**
     * 该函数放到handler中执行
     */
    private void setPayTime(int time) {
        TcnVendIF.getInstance().LoggerDebug("setPayTime", "time1==" + time);
        if (m_Context == null) {
            TcnVendIF.getInstance().LoggerDebug("setPayTime", "time2==" + time);
            return;
        }
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            m_btn_back.setText(m_Context.getString(R.string.ui_base_back) + "(" + time + "s)");
        } else {
            if (5 == TcnVendIF.getInstance().getScreenType()) {
                TcnVendIF.getInstance().LoggerDebug("setPayTime", "time3==" + time);
                m_btn_back.setText(m_Context.getString(R.string.ui_base_back) + " " + time);
            } else {
                TcnVendIF.getInstance().LoggerDebug("setPayTime", "time4==" + time);
                m_btn_back.setText(m_Context.getString(R.string.ui_base_back) + " " + time);
            }
        }
    }

    // 分发键事件，先交给TcnVendIF处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Lets TcnVendIF handle the key first; the dialog's normal handling runs only when
        // TcnVendIF does not take the event.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Decides whether the QR loading layout starts hidden. Type index 4 always hides it and index
     * 10 leaves it as it is. In single-QR mode with pay system index 0, it is hidden when Alipay
     * is open. In multi-QR mode it is hidden only when none of Alipay, WeChat, JD or union QR is
     * open.
     */
    private void initShow() {
        String qrcodeType = TcnShareUseData.getInstance().getQrCodeShowType();
        if (TcnConstant.QRCODE_SHOW_TYPE[4].equals(qrcodeType)) {
            m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
        } else if (!TcnConstant.QRCODE_SHOW_TYPE[10].equals(qrcodeType)) {
            // 单二维码时，判断是否有显示，没有显示时无需显示加载页面
            if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (TcnShareUseData.getInstance().isAliPayOpen()) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    } else {
                        TcnShareUseData.getInstance().isWeixinOpen();
                    }
                }
            } else {
                TcnShareUseData.getInstance().isUnionQRCodeOpen();
                if (TcnShareUseData.getInstance().isAliPayOpen() || TcnShareUseData.getInstance().isWeixinOpen()
                        || TcnShareUseData.getInstance().isJidongOpen()
                        || TcnShareUseData.getInstance().isUnionQRCodeOpen()) {

                } else {
                    if (m_pay_qrcode_load_layout_wx != null) {
                        m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    }
                }
            }
        }
        initBottomData();
        TcnVendIF.getInstance().LoggerInfo(TAG, "initShow m_bhasQrcode: " + m_bhasQrcode);
        // Without a QR code on hand, the old image is cleared and the spinner started, so a stale
        // code from the last show is never displayed.
        if (!m_bhasQrcode) {
            if (m_pay_qrcode_wx != null) {
                m_pay_qrcode_wx.setImageBitmap(null);
            }
            startAnimLoad();
        }
    }

    private void initBottomData() {
        // 显示在下面
        TcnVendIF.getInstance().LoggerDebug(TAG, "initBottomData()");
        if (null != goods_logo_iv) {
            // Uses R.mipmap.empty as the placeholder while the image loads or when it cannot be
            // shown. The price goes through getShowPrice so it follows the machine's display
            // format.
            TcnVendIF.getInstance().displayImage(mCoil_info.getImg_url(), goods_logo_iv, R.mipmap.empty);
        }
        if (null != goods_name_tv) {
            goods_name_tv.setText(mCoil_info.getPar_name());
        }
        if (null != goods_price) {
            goods_price.setText(TcnVendIF.getInstance().getShowPrice(String.valueOf(mCoil_info.getPar_price())));
        }
    }

    /**
     * Stops the spinner, closes the trade, then puts the loading layout and a blank QR image back
     * for the next show, following the same single-QR and pay-system rules as initShow.
     */
    private void initDismiss() {
        stopAnimLoad();
        closeTrade();
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                if (!TcnShareUseData.getInstance().isAliPayOpen()) {
                    m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                    m_pay_qrcode_wx.setImageBitmap(null);
                }
            } else {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }
        } else {
            if (TcnShareUseData.getInstance().isWeixinOpen()) {
                m_pay_qrcode_load_layout_wx.setVisibility(View.VISIBLE);
                m_pay_qrcode_wx.setImageBitmap(null);
            }
            if (TcnShareUseData.getInstance().isAliPayOpen()) {

            }
        }
        if (m_pay_loading_wx != null) {
            // Puts back the loading graphic that setQrCode or setQrCodeEc may have swapped for the
            // failure image.
            m_pay_loading_wx.setBackgroundResource(R.mipmap.fm_play_page_playing_loading);
        }
    }

    /**
     * Spins the loader only when TcnVendIF reports QR-code payment. In single-QR mode with pay
     * system index 0, it spins only while Alipay is closed, which matches the case where initShow
     * leaves the loading layout visible.
     */
    private void startAnimLoad() {
        if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (TcnShareUseData.getInstance().getPaySystemType().equals(TcnConstant.PAY_SYSTEM_TYPE[0])) {
                    if (!TcnShareUseData.getInstance().isAliPayOpen()) {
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
            if (TcnVendIF.getInstance().isHasQRCodePay()) {
                if (m_pay_loading_wx != null) {
                    m_pay_loading_wx.startAnimation(m_AnimLoad);
                }
            }
        }
    }

    /**
     * Cancelling the animation and clearing it from the view both stop the spinner on screen.
     */
    private void stopAnimLoad() {
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
    }

    /**
     * A show type of -1 first shows info as a toast. Every type is then passed on, so -1 ends on
     * the failure image in setQrCode.
     */
    private void setQrCodeUnion(int showType, String info, Bitmap bitmap) {
        switch (showType) {
            case -1:
                TcnUtilityUI.getToast(m_Context, info);
            default:
        }
        setQrCode(showType, bitmap);
    }

    private void setQrCodeUnionApp(int showType, String info, Bitmap bitmap) {
        switch (showType) {
            case -1:
                TcnUtilityUI.getToast(m_Context, info);
                break;
            default:
                break;
        }
        setQrCode(showType, bitmap);
    }

    /**
     * Show type 2 loads the QR image from the pay URL of coil coil_no. In single mode, a missing
     * coil or any other type shows the failure image and text; in multi mode these cases change
     * nothing.
     */
    private void setQrCodeEc(boolean isSingle, int showType, int coil_no) {
        if (isSingle) {
            if (m_pay_loading_wx != null) {
                // Stops the spinner before either result replaces it.
                m_pay_loading_wx.clearAnimation();
            }
            switch (showType) {
                case 2:
                    m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                    Coil_info coil = TcnVendIF.getInstance().getCoilInfo(coil_no);
                    if (coil != null) {
                        TcnVendIF.getInstance().displayImage(coil.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                    } else {
                        m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                        m_pay_loading_tips_wx.setText(m_Context.getString(R.string.ui_base_notify_load_fail));
                    }
                    break;
                default:
                    m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                    m_pay_loading_tips_wx.setText(m_Context.getString(R.string.ui_base_notify_load_fail));
                    break;
            }
        } else {
            switch (showType) {
                case 2:
                    Coil_info coil = TcnVendIF.getInstance().getCoilInfo(coil_no);
                    if (coil != null) {
                        TcnVendIF.getInstance().displayImage(coil.getQrPayUrl(), m_pay_qrcode_wx, R.mipmap.juy);
                    }
                    break;
            }
        }
    }

    /**
     * Type 1 hides the loading layout and shows the bitmap; every other value, such as the -1 sent
     * for event 100, swaps the spinner for the failure image and text.
     */
    private void setQrCode(int show_type, Bitmap qrcode) {
        if (m_pay_loading_wx != null) {
            m_pay_loading_wx.clearAnimation();
        }
        switch (show_type) {
            case 1:
                // 二维码显示----单支付显示方式
                m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
                // A null or recycled bitmap cannot be drawn, so the layout stays hidden with no
                // image and only a log line records it.
                if (qrcode != null && !qrcode.isRecycled()) {
                    m_pay_qrcode_wx.setImageBitmap(qrcode);
                } else {
                    TcnVendIF.getInstance().LoggerInfo(TAG, "setQrCode bitmap isRecycled");
                }
                break;
            default:
                m_pay_loading_wx.setBackgroundResource(R.mipmap.juy);
                if (m_pay_loading_tips_wx != null) {
                    m_pay_loading_tips_wx.setText(m_Context.getString(R.string.ui_base_notify_load_fail));
                }
                break;
        }
    }

    /**
     * Reuses one builder and one span on every call and returns the same instance, so a caller
     * holding an earlier result sees it change. For time 30 the text is "<start tip> 30 <end
     * tip><not-back tip>", and the span covers only the not-back tip.
     */
    private SpannableStringBuilder getSpanPayTimeString(int time) {
        if (m_stringBuilder == null) {
            m_stringBuilder = new SpannableStringBuilder();
        }
        if (m_textSizeSpan == null) {
            m_textSizeSpan = new AbsoluteSizeSpan(m_iPageSmallFont);
        }
        // Clearing both text and spans stops earlier calls' content and size spans from piling up.
        m_stringBuilder.clear();
        m_stringBuilder.clearSpans();
        m_stringBuilder.append(m_Context.getString(R.string.app_ui_pay_time_start_tip));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(String.valueOf(time));
        m_stringBuilder.append(" ");
        m_stringBuilder.append(m_Context.getString(R.string.app_ui_pay_time_end_tip));
        int length1 = m_stringBuilder.length();
        m_stringBuilder.append(m_Context.getString(R.string.app_ui_pay_not_back_tip));
        int length2 = m_stringBuilder.length();
        // 根据需求此处设置为文字大小
        m_stringBuilder.setSpan(m_textSizeSpan, length1, length2, 33);
        return m_stringBuilder;
    }

    private void closeTrade() {
        // Passes the refund flag that show() set to true.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * The back button and the title-bar back text end the effective time, stop the time count and
     * close the dialog; the face logo and face layout start face payment.
     */
    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.reselect || id == R.id.title_bar_back_text) {
                TcnVendIF.getInstance().reqEndEffectiveTime();
                TcnVendIF.getInstance().reqRemoveTimeCount(); //关闭时增加结束检测
                dismiss();
            } else if (id == R.id.pay_logo_face || id == R.id.pay_face_layout) {
                startFace();
            }
        }

    }

    /**
     * Runs on each vend event while registered between show and dismiss. For QR events, m_lParam1
     * is the show type passed to setQrCode, so 1 shows the code and other values show the failure
     * state.
     */
    private class VendListener implements TcnVendIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendeventInfo) {
            switch (vendeventInfo.m_iEventID) {
                case 11:
                    // 微信二维码返回
                    setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getWeixinCodeBitmap());
                    break;
                case 12:
                    // 支付宝二维码返回
                    setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getAlipayCodeBitmap());
                    break;
                case 220:
                    // 银联二维码返回
                    setQrCodeUnion(vendeventInfo.m_lParam1, vendeventInfo.m_lParam4, TcnVendIF.getInstance().getUnionQRCodeBitmap());
                    break;

                // The two-in-one code bitmap follows the same show-type rule as the other QR
                // events.
                case 108:
                    int sResult = vendeventInfo.m_lParam1;
                    setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getTwoInOneCodeBitmap());
                    break;
                case 570:
                    // 工行二维码返回
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    } else {
                        setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getICBCBitmap());
                    }
                    break;
                case 572:
                    // 银联二维码返回
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    } else {
                        setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getUnionBitmapZg());
                    }
                    break;

                // Type 2 loads the code image from a coil URL, with m_lParam2 as the coil number;
                // any other type shows the e-commerce bitmap from TcnVendIF through setQrCode.
                case 230:
                    // 电商二维码返回
                    if (TcnShareUseData.getInstance().isShowSingleQRCode()) {
                        if (2 == vendeventInfo.m_lParam1) {
                            // 电商
                            setQrCodeEc(true, vendeventInfo.m_lParam1, vendeventInfo.m_lParam2);
                        } else {
                            setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    } else {
                        if (2 == vendeventInfo.m_lParam1) {
                            setQrCodeEc(false, vendeventInfo.m_lParam1, vendeventInfo.m_lParam2);
                        } else {
                            // 电商
                            setQrCode(vendeventInfo.m_lParam1, TcnVendIF.getInstance().getECommerceQRCode());
                        }
                    }
                    break;

                case 851:
                    Log.d(TAG, "REQ_TIME_COUNT,time=" + vendeventInfo.m_lParam1);
                    break;

                // With no bitmap, type 1 only logs and leaves the area blank; other types show the
                // failure image.
                case 32:
                    setQrCode(vendeventInfo.m_lParam1, null);
                    break;

                // Always shows the load-failure state.
                case 100:
                    setQrCode(-1, null);
                    break;

                // Each of these event IDs closes the dialog straight away through the same guarded
                // dismiss().
                case 16:
                case 17:
                case 190:
                case 280:
                case 450:
                    // 直接关闭退出
                    dismiss();
                    break;

                // Refreshes the product area from the currently selected coil instead of
                // mCoil_info. Here the price gets a "￥" prefix rather than going through
                // getShowPrice, and Glide shows R.mipmap.empty when loading fails.
                case 19:
                    Coil_info coil = TcnVendIF.getInstance().getSelectCoilInfo();
                    if (coil != null) {
                        RequestOptions options = new RequestOptions().error(R.mipmap.empty);
                        Glide.with(m_Context).load(coil.getImg_url()).apply(options).into(goods_logo_iv);
                        goods_name_tv.setText(coil.getPar_name());
                        goods_price.setText("￥" + coil.getPar_price());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The countdown started by setDownTime: each tick writes the remaining whole seconds into
     * seleTime, and the finish closes the dialog.
     */
    class MyCountTime extends CountDownTimer {

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59400 ms left shows as "59s".
            int seconds = (int) (millisUntilFinished / 1000);
            if (seleTime != null) {
                seleTime.setText(seconds + "s");
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }

    /**
     * The one active countdown, replaced or cleared only through setDownTime.
     */
    MyCountTime countTime;
    /**
     * Loaded by initAnim; deInit removes its listener and clears it.
     */
    private Animation anim_pay;
}
