/*
 * Runs the checkout screen for the slot TcnVendIF currently has selected, offering QR-code, cash
 * and card tabs whose visibility comes from stored settings. The constructor inflates the layout,
 * binds views, decides the tabs and sizes the window for the screen type. show() registers a
 * vend-event listener, fills goods data and may request card payment; dismiss() undoes that work
 * once per showing and closes the trade. VendListener turns controller events into UI changes:
 * countdown text, balance refresh, QR images, scanned-code payment, refund prompts and dismissal.
 * Button clicks and events share state: isCarPay, the ship parameters
 * slotNo/shipMethod/amount/tradeNo, balance, and the scan debounce fields.
 */
package com.tallanor.vending.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.ui.view.Store;
import com.tallanor.ui.view.TcnImageView;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.shopping.wm.dialog.RefundBSWmDialog;
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88AdapterUI8;
import com.tallanor.vending.shopping.wm.dialog.ipay88.Ipay88Config;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * show() and dismiss() bracket each payment session. Listener registration, the UICommon
 * pay-showing flag and closeTrade are paired between them, so a new show after a dismiss starts
 * from a fresh registration.
 */
public class DialogPayWmUI6 extends DialogBase {
    private static final String TAG = "DialogPayWmUI6";
    /**
     * These are the openFlag values that showFaceview switches on. dismiss() passes 1, which is
     * SHOWCODE.
     */
    final int SHOWSELECT = 0;
    final int SHOWCODE = 1;
    final int SHOWLOAD = 2;
    /**
     * showPayType, mPayType and event 316 use a different numbering: 1 for QR code, 2 for cash, 3
     * for card. These 0-based values cannot be passed to them directly.
     */
    private final int PAY_TYPE_CARD = 0;
    private final int PAY_TYPE_CASH = 1;
    private final int PAY_TYPE_QRCODE = 2;
    /**
     * Defaults to 20. init lowers it to 16 for screen types 1 and 3, and to 14 for screen type 16.
     */
    private int m_iPageSmallFont = 20;
    private SpannableStringBuilder m_stringBuilder = null;
    private AbsoluteSizeSpan m_textSizeSpan = null;
    private TcnImageView pay_advert_image = null;
    private ImageView m_pay_goods_picture = null;
    private ImageView wmsp_img;
    private TextView wmname_tv;
    private TextView wmprice_tv;
    private ImageView xqtp_img;
    private LinearLayout img_layout;
    private RotateAnimation m_AnimLoad;
    private Animation m_AnimGoods = null;
    private TextView m_pay_tips = null;
    private TextView m_pay_time = null;
    private Animation anim_pay = null;
    private View viewSelect;
    private View viewCode;
    private View viewLoad;
    private View faceLoad;
    private Activity m_context = null;
    /**
     * Holds the selected slot's details-image URL. initData fills it, and show() reads it only
     * after initShow has run, so the check sees the current slot.
     */
    String goods_details = "";
    private List<String> m_images_goods_pathList = null;
    private int m_images_goods_Count = 0;
    private Button m_btn_back = null;
    private RelativeLayout rl_english_imageview;
    private ImageView ig_english_special;
    /**
     * 二维码
     */
    private LinearLayout pay_type_qrcode;
    /**
     * 现金支付
     */
    private LinearLayout pay_type_cash;
    /**
     * 银行卡
     */
    private LinearLayout pay_type_iccard;
    private TextView qrcode_text;
    private TextView cash_text;
    private TextView iccard_text;
    private TextView iccard_title;
    private TextView cash_textview;
    private LinearLayout cash_layout;
    private LinearLayout iccard_layout;
    /**
     * Assigned in the constructor after init() has finished, so nothing that init calls can read
     * it yet.
     */
    String language = "";
    String filePath;
    private ImageView pay_goods_details;
    private LinearLayout cash_balance_btn_layout;
    private ConstraintLayout cl_ipay88;
    private ConstraintLayout cl_ipay88_one_type, cl_ipay88_phone_both_machinery;
    private ConstraintLayout cl_ipay88_phone_qrcode, cl_ipay88_phone_one_type_scan_bottom, cl_ipay88_phone;
    private TextView text_ipay88_one_type_bottom, text_ipay88_phone_title;
    private TextView text_ipay88_phone_qrcode_title, text_ipay88_phone_qrcode_loding, tv_ipay88_one_type_title;
    private ImageView iv_ipay88_one_type_machinery_gif_demo, iv_ipay88_phone_qrcode_close, iv_ipay88_phone_qrcode, iv_ipay88_phone_qrcode_loading, iv_ipay88_phone_pay_logo, iv_pay_type_swip_gif_demo;
    private ImageView cash_iamge_hint;
    private View linear_qr, linear_card;
    private ConstraintLayout cl_ipay88_phone_both_machinery_demo;
    private ImageView iv_phone_both_machinery_demo_type;
    private TextView tv_phone_both_machinery_demo_type;
    private TextView tv_phone_both_machinery_demo_tip;
    private ImageView iv_phone_both_machinery_demo_machinery;
    private ImageView iv_phone_both_machinery_demo_phone;
    private Button btn_confirm_phone_both_machinery_demo_step = null;
    private AutoPollRecyclerView recycler_ipay88_phone_title, recycler_one_type_phone_scan;
    private TextView cash_balance_text;
    private TextView cash_goods_total_price;
    private Button cash_balance_cancle, cash_balance_shopping;
    private LinearLayout cash_balance_layout;
    private LinearLayout cash_goods_total_layout;
    private TextView iccard_balance_text;
    private TextView cash_balance_text_title, cash_goods_total_price_title;
    /**
     * One adapter per ipay88Type value. The matching initRecyclerIpay88Type method builds a new
     * one each time the QR tab opens with that type.
     */
    Ipay88AdapterUI8 mAdapterUI8Typ1, mAdapterUI8Typ2, mAdapterUI8Typ3;
    /**
     * Created lazily by event 328 and then reused. Event 326 with a non-positive amount closes it
     * through closeTipsDialog.
     */
    public RefundBSWmDialog mRefundBSWmDialog;

    /**
     * Read once in initPayTypeTab during construction. Event 316 checks them again to choose which
     * tab to open.
     */
    private boolean cashShow;
    private boolean cardShow;

    int statusA = 0;
    Bitmap bitmapA = null;
    private int mType = 0;

    /**
     * Each timeHandler message lowers this by one. Starting from 6, the sixth message brings it to
     * zero and dismisses the dialog.
     */
    int countDown = 6;

    /**
     * 倒计时，结束后关闭对话框
     */
    private Handler timeHandler = new Handler() {
        // Each message lowers countDown by one; at zero or below the dialog is dismissed. The same
        // handler also carries the demo-step runnables.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            countDown--;
            if (countDown <= 0) {
                DialogPayWmUI6.this.dismiss();
                timeHandler.removeMessages(0);
            }
            // A follow-up tick with what=1 is queued one second ahead on every pass, whatever the
            // count is.
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    // 是否已请求刷卡支付
    private boolean isCarPay = false;
    // 卡支付
    private int openCardFlag = 0;
    // 二维码 是否开启
    private int openQrcodeFlag;
    // 现金支付 是否开起
    private int openCashFlag;

    /**
     * The listener is stored before init so it is in place when the views are built. The heavy
     * layout work happens once here, while show() can run many times on the same instance.
     */
    public DialogPayWmUI6(Activity activity, BalanceListener balanceListener) {
        super(activity, R.style.ui_base_Dialog_bocop);
        this.balanceListener = balanceListener;
        init(activity);
        language = Store.getLanguageLocal(getContext());
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        super.show();
        // mUnit is re-read on every show, so a changed currency-symbol setting takes effect the
        // next time the dialog opens.
        mUnit = TcnShareUseData.getInstance().getUnitPrice();
        boolean bol = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();
        // isUnit is the inverse of isMoneySymbolBehindPosition(). When it is true, setBalance and
        // event 326 put mUnit after the amount; otherwise they put it before.
        if (!bol) { //金钱符号后置
            isUnit = true;
        } else {
            isUnit = false;
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "show()");

        // The listener is registered before initShow, so events raised while the data loads
        // already reach this dialog. dismiss() unregisters it only when the pay-showing flag was
        // set.
        TcnVendIF.getInstance().registerListener(m_vendListener);

        /* 初始化显示 */
        try {
            // Any exception from initShow is logged and show() carries on. The dialog then stays
            // visible with whatever views were filled, and the pay flags below are still set.
            initShow();
        } catch (Exception e) {
            TcnVendIF.getInstance().LoggerError(TAG, "show() Exception e: " + e);
        }

        // dismiss() tests this flag. If it were never set, dismiss would return early and skip
        // unregistering, clearing data and closing the trade.
        UICommon.getInstance().setPayShow(true);
        // closeTrade later passes isCanRefund() to the controller, so each new showing starts with
        // refunds allowed.
        UICommon.getInstance().setCanRefund(true);


        if (!TextUtils.isEmpty(goods_details)) {
            TcnVendIF.getInstance().LoggerDebug(TAG, "显示商品详情图片");
            TcnVendIF.getInstance().displayImage(String.valueOf(goods_details), pay_goods_details, R.mipmap.empty);
        } else {
            TcnVendIF.getInstance().LoggerDebug(TAG, "不显示");
        }

        payImageInfo = TcnUtility.getPayImage();
        if (payImageInfo != null) {
            // Paths containing "cash" load into the cash hint and paths containing "card" into the
            // swipe demo. A path containing both words matches "cash" only, because that test
            // comes first. The loop variable shadows the payImageInfo field.
            for (File payImageInfo : payImageInfo) {
                if (payImageInfo.exists()) {
                    if (payImageInfo.toString().contains("cash")) {
                        if (cash_iamge_hint != null) {
                            Glide.with(m_context).load(payImageInfo).into(cash_iamge_hint);
                        }
                    } else if (payImageInfo.toString().contains("card")) {
                        if (iv_pay_type_swip_gif_demo != null) {
                            Glide.with(m_context).load(payImageInfo).into(iv_pay_type_swip_gif_demo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 隐藏
     */
    @Override
    public void dismiss() {
        // super.dismiss() runs first. The view reset and the pay-image hide then happen on every
        // call, even when the guard below returns early.
        super.dismiss();
        showFaceview(1);
        if (pay_goods_details != null) {
            pay_goods_details.setVisibility(View.GONE);
        }

        TcnVendIF.getInstance().LoggerDebug(TAG, "dismiss()");
        // 判断是否关闭
        if (!UICommon.getInstance().isPayShowing()) {
            return;
        }
        UICommon.getInstance().setPayShow(false);
        isCarPay = false;

        // After this, no more VendEvents reach the dialog while it is hidden. show() registers the
        // listener again.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        /* 退出销毁 */
        initDismiss();

        // Passing null removes every pending countdown tick and every demo runnable tagged with
        // demoToken, so the demo step cycle also stops.
        timeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 截取 KeyEvent 事件
     *
     * @param event 事件
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // TcnVendIF sees each key event first. When analysisKeyEvent returns true the event is
        // consumed and the dialog's own key handling never runs.
        if (TcnVendIF.getInstance().analysisKeyEvent(event)) {
            // 判断事件是否处理
            return true;
        }

        // 不处理，提交系统处理
        return super.dispatchKeyEvent(event);
    }


    /**
     * Field initialisers run before the constructor body, so both listeners already exist when
     * init() attaches m_BtnClickListener to the views.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    private VendListener m_vendListener = new VendListener();

    /**
     * Picks the layout by comparing the stored screen-inch setting with SCREEN_INCH[1]. setPayTime
     * and anim repeat the same test.
     */
    private void init(Activity ma) {
        m_context = ma;

        View dialog;
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            dialog = View.inflate(m_context, R.layout.app_dialog_pay_wm_ui6_7, null);
        } else {
            dialog = View.inflate(m_context, R.layout.app_dialog_pay_wm_ui6, null);
        }
        setContentView(dialog);

        /* 获取UI */
        img_layout = dialog.findViewById(R.id.img_layout);
        pay_qrcode_linear = dialog.findViewById(R.id.pay_qrcode_linear);
        wmsp_img = dialog.findViewById(R.id.wmsp_img);
        xqtp_img = dialog.findViewById(R.id.xqtp_img);
        wmname_tv = dialog.findViewById(R.id.wmname_tv);
        wmprice_tv = dialog.findViewById(R.id.wmprice_tv);
        pay_goods_details = dialog.findViewById(R.id.pay_goods_details);

        pay_advert_image = (TcnImageView) dialog.findViewById(R.id.pay_advert);

        m_pay_goods_picture = dialog.findViewById(R.id.pay_goods_picture);
        m_pay_goods_slotno = dialog.findViewById(R.id.pay_goods_slotno);
        m_pay_goods_introduction = dialog.findViewById(R.id.pay_goods_introduction);
        m_pay_tips = dialog.findViewById(R.id.pay_tips);
        if (m_pay_tips != null) {
            // The tips text is forced to black whichever layout was inflated.
            m_pay_tips.setTextColor(Color.BLACK);

        }

        m_pay_time = dialog.findViewById(R.id.pay_time);
        Log.e(TAG, "init: 语言 " + Locale.getDefault().getLanguage());
        m_btn_back = dialog.findViewById(R.id.pay_back);
        if (m_btn_back != null) {
            // For a default locale of Russian or Spanish, the back button text drops to 20sp,
            // which fits a label that the countdown lengthens with "(Ns)".
            if ("ru".equals(Locale.getDefault().getLanguage()) || "es".equals(Locale.getDefault().getLanguage())) {
                m_btn_back.setTextSize(20);
            }
            m_btn_back.setOnClickListener(m_BtnClickListener);
        }
        rl_english_imageview = dialog.findViewById(R.id.rl_english_imageview);
        ig_english_special = dialog.findViewById(R.id.ig_english_special);

        /**
         * 二维码
         */
        pay_type_qrcode = dialog.findViewById(R.id.pay_type_qrcode);
        /**
         * 现金
         */
        pay_type_cash = dialog.findViewById(R.id.pay_type_cash);
        /**
         * 银行卡
         */
        pay_type_iccard = dialog.findViewById(R.id.pay_type_iccard);

        /**
         * 二维码 文字
         */
        qrcode_text = dialog.findViewById(R.id.qrcode_text);
        /**
         * 现金 文字
         */
        cash_text = dialog.findViewById(R.id.cash_text);
        /**
         * 银行卡 文字
         */
        iccard_text = dialog.findViewById(R.id.iccard_text);
        /**
         * 银行卡 标题
         */
        iccard_title = dialog.findViewById(R.id.iccard_title);
        /**
         * 现金支付显示的文字
         */
        cash_textview = dialog.findViewById(R.id.cash_textview);

        /**
         *tab
         */
        pay_type_qrcode.setOnClickListener(m_BtnClickListener);
        // Each tab container and its label share one listener. ButtonClick maps both ids of a pair
        // to the same showPayType value, so a tap anywhere on the tab behaves the same.
        pay_type_cash.setOnClickListener(m_BtnClickListener);
        pay_type_iccard.setOnClickListener(m_BtnClickListener);
        qrcode_text.setOnClickListener(m_BtnClickListener);
        cash_text.setOnClickListener(m_BtnClickListener);
        iccard_text.setOnClickListener(m_BtnClickListener);


        /**
         * layout
         */
        cash_layout = dialog.findViewById(R.id.cash_layout);
        iccard_layout = dialog.findViewById(R.id.iccard_layout);

        cash_balance_btn_layout = dialog.findViewById(R.id.cash_balance_btn_layout);

        cl_ipay88 = dialog.findViewById(R.id.cl_ipay88);
        cl_ipay88_one_type = dialog.findViewById(R.id.cl_ipay88_one_type);
        cl_ipay88_phone_both_machinery = dialog.findViewById(R.id.cl_ipay88_phone_both_machinery);
        cl_ipay88_phone_qrcode = dialog.findViewById(R.id.cl_ipay88_phone_qrcode);
        cl_ipay88_phone_qrcode.setOnClickListener(m_BtnClickListener);
        cl_ipay88_phone_one_type_scan_bottom = dialog.findViewById(R.id.cl_ipay88_phone_one_type_scan_bottom);
        cl_ipay88_phone = dialog.findViewById(R.id.cl_ipay88_phone);
        text_ipay88_one_type_bottom = dialog.findViewById(R.id.text_ipay88_one_type_bottom);
        text_ipay88_phone_title = dialog.findViewById(R.id.text_ipay88_phone_title);
        text_ipay88_phone_qrcode_title = dialog.findViewById(R.id.text_ipay88_phone_qrcode_title);
        text_ipay88_phone_qrcode_loding = dialog.findViewById(R.id.text_ipay88_phone_qrcode_loding);
        tv_ipay88_one_type_title = dialog.findViewById(R.id.tv_ipay88_one_type_title);
        iv_ipay88_one_type_machinery_gif_demo = dialog.findViewById(R.id.iv_ipay88_one_type_machinery_gif_demo);
        iv_ipay88_phone_qrcode_close = dialog.findViewById(R.id.iv_ipay88_phone_qrcode_close);
        iv_ipay88_phone_qrcode = dialog.findViewById(R.id.iv_ipay88_phone_qrcode);
        iv_ipay88_phone_qrcode_loading = dialog.findViewById(R.id.iv_ipay88_phone_qrcode_loading);
        iv_ipay88_phone_pay_logo = dialog.findViewById(R.id.iv_ipay88_phone_pay_logo);
        iv_pay_type_swip_gif_demo = dialog.findViewById(R.id.iv_pay_type_swip_gif_demo);
        cash_iamge_hint = dialog.findViewById(R.id.cash_iamge_hint);
        linear_qr = dialog.findViewById(R.id.linear_qr);
        linear_card = dialog.findViewById(R.id.linear_card);


        cl_ipay88_phone_both_machinery_demo = dialog.findViewById(R.id.cl_ipay88_phone_both_machinery_demo);
        cl_ipay88_phone_both_machinery_demo.setOnClickListener(m_BtnClickListener);
        iv_phone_both_machinery_demo_type = dialog.findViewById(R.id.iv_phone_both_machinery_demo_type);
        tv_phone_both_machinery_demo_type = dialog.findViewById(R.id.tv_phone_both_machinery_demo_type);
        tv_phone_both_machinery_demo_tip = dialog.findViewById(R.id.tv_phone_both_machinery_demo_tip);
        iv_phone_both_machinery_demo_machinery = dialog.findViewById(R.id.iv_phone_both_machinery_demo_machinery);
        iv_phone_both_machinery_demo_phone = dialog.findViewById(R.id.iv_phone_both_machinery_demo_phone);

        btn_confirm_phone_both_machinery_demo_step = dialog.findViewById(R.id.btn_confirm_phone_both_machinery_demo_step);
        btn_confirm_phone_both_machinery_demo_step.setOnClickListener(m_BtnClickListener);

        recycler_ipay88_phone_title = dialog.findViewById(R.id.recycler_ipay88_phone_title);
        // A three-column grid is used. setCanRun(false) keeps auto-scroll off until one of the
        // initRecyclerIpay88Type methods turns it on.
        recycler_ipay88_phone_title.setLayoutManager(new GridLayoutManager(m_context, 3));
        recycler_ipay88_phone_title.setCanRun(false);  //默认停止滚动
        recycler_one_type_phone_scan = dialog.findViewById(R.id.recycler_one_type_phone_scan);
        recycler_one_type_phone_scan.setLayoutManager(new GridLayoutManager(m_context, 3));
        recycler_one_type_phone_scan.setCanRun(false);  //默认停止滚动


        cash_balance_text = dialog.findViewById(R.id.cash_balance_text);
        cash_goods_total_price = dialog.findViewById(R.id.cash_goods_total_price);
        cash_balance_cancle = dialog.findViewById(R.id.cash_balance_cancle);
        cash_balance_cancle.setOnClickListener(m_BtnClickListener);
        cash_balance_shopping = dialog.findViewById(R.id.cash_balance_shopping);
        cash_balance_shopping.setOnClickListener(m_BtnClickListener);

        cash_balance_layout = dialog.findViewById(R.id.cash_balance_layout);
        cash_goods_total_layout = dialog.findViewById(R.id.cash_goods_total_layout);

        iccard_balance_text = dialog.findViewById(R.id.iccard_balance_text);
        cash_balance_text_title = dialog.findViewById(R.id.cash_balance_text_title);
        cash_goods_total_price_title = dialog.findViewById(R.id.cash_goods_total_price_title);

        // In this class initPayTypeTab is called only here. Tab visibility therefore reflects the
        // settings at construction time, not at each show().
        initPayTypeTab();

        // 初始化动画
        initAnim(ma);

        Window dialogWindow = getWindow();
        int animResourceID = Resources.getAnimResourceID(R.anim.ui_base_alpha_in);
        dialogWindow.setWindowAnimations(animResourceID);

        //是否屏幕底部显示广告
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            // 顶部显示
            dialogWindow.setGravity(Gravity.TOP);
        } else {
            // 底部显示
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        // 设置布局属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Each getScreenType() value picks fixed pixel sizes, and a type that is not listed keeps
        // the window's default height. For example, type 1 full screen gives 1070 + 150 + 2 * 35 =
        // 1290 with y = 35, while type 2 gives 528 + 100 + 70 = 698.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // All three type-5 branches assign 1820, so for this type the full-screen and
                // advert settings make no difference.
                lp.height = 1820;
            } else if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                // 禁用广告
                lp.height = 1820;
            } else {
                lp.height = 1820;
            }
            lp.y = 50;

        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 980;
            lp.y = 50;

        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1070 + 150 + 2 * 35;
            } else {
                lp.height = 858;
            }
            lp.y = 35;
            m_iPageSmallFont = 16;

        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 528 + 100 + 2 * 35;
            lp.y = 35;

        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            // Type 3 is 1296 pixels high in full screen and by default, and only 864 when the
            // app's own advert is forbidden.
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                lp.height = 1296;
            } else if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                // 禁用广告
                lp.height = 864;
            } else {
                // 默认
                lp.height = 1296;
            }
            lp.y = 35;
            m_iPageSmallFont = 16;

        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 528 + 100 + 2 * 35;
            lp.y = 35;

        } else if (11 == TcnVendIF.getInstance().getScreenType()) {
            // Type 11 height is 406 + 84 = 490 with adverts forbidden, and 645 + 120 = 765
            // otherwise.
            if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                // 禁用广告
                lp.height = 406 + 84;
            } else {
                lp.height = 645 + 120;
            }

        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            // Type 9 with shop UI type 6 is fixed at 793. Otherwise it is 630 + 105 = 735 without
            // adverts or 1020 + 170 = 1190 with them.
            if (6 == TcnShareUseData.getInstance().getShopUIType()) {
                lp.height = 793;
            } else {
                if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                    // 禁用广告
                    lp.height = 630 + 105;
                } else {
                    lp.height = 1020 + 170;
                }
            }

        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            // Type 7 height is 538 + 90 = 628 with adverts forbidden, and 838 + 140 = 978
            // otherwise.
            if (TcnVendIF.getInstance().isForbidOwnAdvert(m_context)) {
                // 禁用广告
                lp.height = 538 + 90;
            } else {
                lp.height = 838 + 140;
            }

        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            // Types 8 and 10 set their own width and x offset and force bottom gravity, replacing
            // the advert-based gravity chosen earlier.
            lp.width = 604;
            lp.x = 420;
            lp.height = 480 + 80;
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else if (10 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 750;
            lp.x = 330;
            lp.height = 750;
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else if (13 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 952;
            lp.y = 49;
        } else if (14 == TcnVendIF.getInstance().getScreenType()) {
            // Type 14 is 1600 pixels in full screen, otherwise 890 + 80 + 40 = 1010.
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                lp.height = 1600;
            } else {
                lp.height = 890 + 80 + 40;
            }
            lp.y = 40;
        } else if (15 == TcnVendIF.getInstance().getScreenType()) {
            // Type 15 height works out to 540 + 60 + 60 = 660.
            lp.height = 540 + 60 + 60;
            lp.y = 30;
        } else if (16 == TcnVendIF.getInstance().getScreenType()) {
            // Type 16 height is 1020 + 100 + 100 = 1220 in full screen and 690 + 75 + 50 = 815
            // otherwise.
            if (TcnShareUseData.getInstance().isFullScreen()) {
                // 全屏
                lp.height = 1020 + 100 + 2 * 50;
            } else {
                lp.height = 690 + 75 + 50;
            }
            lp.y = 30;
            m_iPageSmallFont = 14;
        }

        // 透明背景
        lp.dimAmount = 0.0F;// 黑暗度
        dialogWindow.setAttributes(lp);

        // The top advert is applied once during construction. It appears only while TcnVendIF
        // reports that a pay advert exists.
        setBitmapPay();

        Log.e(TAG, "init:PX60 " + Ipay88Config.getTextSize4Name("60"));
        // With no TextView arguments the varargs array is empty, so this call and those for "25",
        // "20" and "10" resize nothing.
        setTextListSize(Ipay88Config.getTextSize4Name("60"));
        setTextListSize(Ipay88Config.getTextSize4Name("50"), wmprice_tv, tv_ipay88_one_type_title, text_ipay88_one_type_bottom, text_ipay88_phone_qrcode_title, iccard_title, cash_textview, cash_balance_text, cash_goods_total_price);
        setTextListSize(Ipay88Config.getTextSize4Name("40"), wmname_tv, text_ipay88_phone_title, iccard_balance_text, cash_balance_text_title, cash_goods_total_price_title);
        setTextListSize(Ipay88Config.getTextSize4Name("30"), qrcode_text, iccard_text, cash_text, text_ipay88_phone_qrcode_loding, btn_confirm_phone_both_machinery_demo_step);
        // Chinese is detected when the stored Wm language contains 中文 or the default locale
        // language contains "zh". In that case the demo tip gets size "40" and the cash buttons
        // size "50"; otherwise all three get size "30".
        if (TcnShareUseData.getInstance().getWmLanguage().contains("中文") || Locale.getDefault().getLanguage().contains("zh")) {
            setTextListSize(Ipay88Config.getTextSize4Name("40"), tv_phone_both_machinery_demo_tip);
            setTextListSize(Ipay88Config.getTextSize4Name("50"), cash_balance_cancle, cash_balance_shopping);
        } else {
            setTextListSize(Ipay88Config.getTextSize4Name("30"), tv_phone_both_machinery_demo_tip, cash_balance_cancle, cash_balance_shopping);
        }
        setTextListSize(Ipay88Config.getTextSize4Name("25"));
        setTextListSize(Ipay88Config.getTextSize4Name("20"));
        setTextListSize(Ipay88Config.getTextSize4Name("10"));


    }

    /**
     * Null entries are skipped, so ids missing from the inflated layout are tolerated.
     * TextView.setTextSize(float) takes scaled pixels, and Buttons are accepted because Button is
     * a TextView.
     */
    public void setTextListSize(int size, TextView... textViews) {
        for (TextView bean : textViews) {
            if (bean != null) {
                bean.setTextSize(size);
            }
        }
    }

    @Override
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

        wmsp_img = null;
        xqtp_img = null;
        wmname_tv = null;
        wmprice_tv = null;
        m_btn_back = null;
        m_pay_goods_name = null;
        m_pay_goods_slotno = null;
        m_pay_goods_price = null;
        m_pay_goods_picture = null;
        m_pay_goods_introduction = null;
        if (pay_advert_image != null) {
            pay_advert_image.setImageBitmap(null);
            pay_advert_image = null;
        }

        m_pay_tips = null;
        m_pay_time = null;
        m_AnimLoad = null;
        m_AnimGoods = null;
        m_BtnClickListener = null;
        m_vendListener = null;
    }

    /**
     * The price string for the cash "shopping" button. Event 316 fills it; when it is empty, the
     * button fills it from the selected slot. It is cleared after a ship request.
     */
    private String amount;

    // 效果
    private void initAnim(Context context) {

        // Rotates a full turn about the view's centre every 1500 ms, repeating forever (-1). The
        // linear interpolator keeps the speed constant.
        m_AnimLoad = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        m_AnimLoad.setDuration(1500);
        m_AnimLoad.setRepeatCount(-1);
        m_AnimLoad.setRepeatMode(RotateAnimation.RESTART);
        // A start time of -1 equals Animation.START_ON_FIRST_FRAME, so the animation begins when
        // the view first draws with it.
        m_AnimLoad.setStartTime(-1);

        LinearInterpolator lin = new LinearInterpolator();
        m_AnimLoad.setInterpolator(lin);

        m_AnimGoods = AnimationUtils.loadAnimation(context, R.anim.ui_base_in_translate_top);
    }

    /**
     * 设置返回按钮状态
     */
    @Override
    public void backEnabled(boolean isEnable) {

        // Mirrors the flag onto the back button; setButtonBackEnable does the same. Nothing
        // happens once deInit has cleared the button.
        if (m_btn_back != null) {
            if (isEnable == true) {
                m_btn_back.setEnabled(true);
            } else {
                m_btn_back.setEnabled(false);
            }
        }
    }

    private void initShow() {
        // setText runs before the page and the data are set up. An exception here is caught in
        // show() and stops the rest of initShow.
        m_pay_tips.setText(TcnShareUseData.getInstance().getPayTips());

        showFaceview(SHOWSELECT);

        // Tips shorter than 10 characters are enlarged to 26sp. Longer tips keep the layout size.
        if (TcnShareUseData.getInstance().getPayTips().length() < 10) {
            m_pay_tips.setTextSize(26);
        }

        // Goods data is loaded before the animations start, so the goods image is set when
        // m_AnimGoods plays on it.
        initData();
        startAnimLoad();// 启动加载动画
        startAnimGoods();// 启动商品动画
    }

    /**
     * 初始化支付类型
     */
    private void initPayTypeTab() {
        // Each tab shows under these rules. QR is hidden when the QR show type equals
        // QRCODE_SHOW_TYPE[0] or [4]. Cash needs cash pay or drive-exe to be open and cashShow to
        // be true. Card needs a card device or the NAYAKECARPAY flag, and cardShow to be true.
        cashShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD");
        cardShow = TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD");
        openQrcodeFlag = 1;
        if (TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[4])
                || TcnShareUseData.getInstance().getQrCodeShowType().equals(TcnConstant.QRCODE_SHOW_TYPE[0])) {
            openQrcodeFlag = 0;
        }
        // 默认关闭
        openCashFlag = 0;
        // 现金支付或 exe 支付开启时显示现金支付
        if (TcnShareUseData.getInstance().isCashPayOpen() || TcnShareUseData.getInstance().isDriveExe()) {
            if (cashShow) {
                openCashFlag = 1;
            }
        }
        // 默认关闭
        openCardFlag = 0;
        if (TcnVendIF.getInstance().isCardExist() || TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false)) {
            if (cardShow) { //卡付款显示
                openCardFlag = 1;
            }
        }
        if (openQrcodeFlag == 1) {
            pay_type_qrcode.setVisibility(View.VISIBLE);
        } else {
            pay_type_qrcode.setVisibility(View.GONE);
        }
        if (openCashFlag == 1) {
            pay_type_cash.setVisibility(View.VISIBLE);
        } else {
            pay_type_cash.setVisibility(View.GONE);
        }
        if (openCardFlag == 1) {
            pay_type_iccard.setVisibility(View.VISIBLE);
        } else {
            pay_type_iccard.setVisibility(View.GONE);
        }
        // The separators appear only when all three tabs are visible. With two tabs or fewer, the
        // rounded tab backgrounds alone divide them.
        if (openQrcodeFlag == 1 && openCashFlag == 1 && openCardFlag == 1) {
            linear_qr.setVisibility(View.VISIBLE);
            linear_card.setVisibility(View.VISIBLE);
        } else {
            linear_qr.setVisibility(View.GONE);
            linear_card.setVisibility(View.GONE);
        }
        // 1 二维码，2 现金，3 银行卡
        int defaultType = openQrcodeFlag == 1 ? 1 : (openCardFlag == 1 ? 3 : 2);
        showPayType(defaultType);
    }

    /**
     * 当前显示
     *
     * @param type 1 二维码，2 现金，3 银行卡
     */
    private void showPayType(int type) {
        Log.e(TAG, "showPayType: show");
        // While the QR overlay of an ipay88 item is open, tab switches are refused and mPayType
        // keeps its value. Closing the overlay with its close icon unblocks switching.
        if (cl_ipay88_phone_qrcode.getVisibility() == View.VISIBLE) {
            TcnLog.getInstance().LoggerInfo(TAG, TAG, TAG, "正在加载二维码，不允许切换其他支付方式");
            return;
        }
        mPayType = type;
        boolean hasQrcode = pay_type_qrcode.getVisibility() == View.VISIBLE;
        boolean hasIccard = pay_type_iccard.getVisibility() == View.VISIBLE;
        boolean hasCash = pay_type_cash.getVisibility() == View.VISIBLE;

        // Unselected labels take the 2c85ff colour through clearPayTab; the selected one is then
        // set to white.
        int tabColor = m_context.getResources().getColor(R.color.white);
        int bgColor = m_context.getResources().getColor(R.color.color_2c85ff);
        clearPayTab(bgColor);
        int qrcode_left_bg = R.drawable.shape_2c85ff_9999_left;
        int qrcode_both_bg = R.drawable.shape_2c85ff_9999_both;
        int qrcode_right_bg = R.drawable.shape_2c85ff_9999_right;
        int qrcode_center_bg = R.drawable.shape_2c85ff_9999_center;

        // The card background depends on its neighbours. Centre when QR and cash are both visible,
        // right-rounded with QR only, left-rounded with cash only, and rounded on both sides when
        // it is alone.
        if (type == 3) {
            if (pay_type_iccard != null) {
                if (hasQrcode && hasCash) {
                    pay_type_iccard.setBackgroundResource(qrcode_center_bg);
                } else if (hasQrcode && !hasCash) {
                    pay_type_iccard.setBackgroundResource(qrcode_right_bg);
                } else if (!hasQrcode && hasCash) {
                    pay_type_iccard.setBackgroundResource(qrcode_left_bg);
                } else if (!hasQrcode && !hasCash) {
                    pay_type_iccard.setBackgroundResource(qrcode_both_bg);
                }
            }
            if (iccard_text != null) {
                iccard_text.setTextColor(tabColor);
            }
            if (iccard_layout != null) {
                iccard_layout.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            if (pay_type_cash != null) {
                // Cash gets the right-rounded shape when any other tab is visible, and the fully
                // rounded one otherwise.
                pay_type_cash.setBackgroundResource(hasQrcode || hasIccard ? qrcode_right_bg : qrcode_both_bg);
            }
            if (cash_text != null) {
                cash_text.setTextColor(tabColor);
            }

            if (cash_layout != null) {
                cash_layout.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            // The ipay88 settings are re-read on every QR selection, and ipay88Type is stored here
            // for event 581 to use later.
            ipay88OpenFlag = TcnShareUseData.getInstance().isIpay88PayOpen();
            ipay88Type = TcnShareUseData.getInstance().getScanSupportType();
            if (pay_type_qrcode != null) {
                pay_type_qrcode.setBackgroundResource(hasCash || hasIccard ? qrcode_left_bg : qrcode_both_bg);
            }
            if (qrcode_text != null) {
                qrcode_text.setTextColor(tabColor);
            }
            // The panel appears only when ipay88 pay is open. Otherwise the QR tab shows no
            // content.
            cl_ipay88.setVisibility(View.GONE);
            Log.e(TAG, "showPayType:ipay88OpenFlag " + ipay88OpenFlag);
            Log.e(TAG, "showPayType:ipay88Type " + ipay88Type);
            if (ipay88OpenFlag) {
                cl_ipay88.setVisibility(View.VISIBLE);

                // Every sub-panel is reset first, so switching between ipay88 types never leaves a
                // panel from the previous type showing.
                cl_ipay88_one_type.setVisibility(View.GONE);
                iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.INVISIBLE);
                cl_ipay88_phone_both_machinery.setVisibility(View.GONE);
                cl_ipay88_phone_qrcode.setVisibility(View.GONE);
                cl_ipay88_phone.setVisibility(View.GONE);
                // Type 1 shows the phone and machine panels with the type-1 list and hides the
                // demo. The QR code comes later through event 581 after an item is tapped.
                if (ipay88Type == 1) {
                    Log.e(TAG, "showPayType: 111111111111");
                    cl_ipay88_phone_both_machinery.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setBackground(null);
                    initRecyclerIpay88Type1();
                    //隐藏演示
                    formatBothDemoStep(3);
                } else if (ipay88Type == 2) {
                    Log.e(TAG, "showPayType: 22222222222");
                    // Type 2 shows the single scan panel with its gif. It marks the scan mode with
                    // setFanSacnType(true) and sends the payment method request with "0" and
                    // mFansao right away.
                    cl_ipay88_one_type.setVisibility(View.VISIBLE);
                    iv_ipay88_one_type_machinery_gif_demo.setVisibility(View.VISIBLE);
                    tv_ipay88_one_type_title.setText(R.string.app_ui8_pay_show_qrcode);
                    text_ipay88_one_type_bottom.setText(R.string.app_ui8_pay_local_support);

                    initRecyclerIpay88Type2();
                    Glide.with(m_context).asGif().load(R.drawable.gif_pay_demo_machinery_scan).into(iv_ipay88_one_type_machinery_gif_demo);
                    TcnShareUseData.getInstance().setFanSacnType(true);
                    TcnVendIF.getInstance().reqSelectPayMethodIpay88("0", mFansao);
                    //隐藏演示
                    formatBothDemoStep(3);

                } else if (ipay88Type == 3) {
                    // Type 3 uses the same panels as type 1 but starts the demo cycle at step 1.
                    // That demo shows only while bothDemoStep has never reached 3.
                    cl_ipay88_phone_both_machinery.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setVisibility(View.VISIBLE);
                    cl_ipay88_phone.setBackground(null);
                    initRecyclerIpay88Type3();
                    //显示演示
                    formatBothDemoStep(1);
                } else {
                    // Any other scan support type only shows a toast, leaving cl_ipay88 visible
                    // with every sub-panel hidden.
                    TcnUtilityUI.getToast(m_context, getContext().getString(R.string.app_ui8_please_open_ipay88));
                }
            }
        }
    }

    private void initRecyclerIpay88Type3() {
        recycler_ipay88_phone_title.setBackground(null);
        // The list comes from getIpay88ListUI6(0). A tap marks only items whose code matches the
        // tapped one as selected (1), sets the rest to 0, and refreshes the list.
        ArrayList<Ipay88Config.Ipay88DataBean> datas = Ipay88Config.getIpay88ListUI6(0);
        mAdapterUI8Typ3 = new Ipay88AdapterUI8(m_context, datas, 3, new Ipay88AdapterUI8.RecyclerCallback() {
            @Override
            public void ItemClick(Ipay88Config.Ipay88DataBean dataBean) {
                ArrayList<Ipay88Config.Ipay88DataBean> datas = (ArrayList<Ipay88Config.Ipay88DataBean>) mAdapterUI8Typ3.mList;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getCode() == dataBean.getCode()) {
                        datas.get(i).setSelect(1);
                    } else {
                        datas.get(i).setSelect(0);
                    }
                }
                mAdapterUI8Typ3.notifyDataSetChanged();
                // Marks the scan mode with setFanSacnType(false), requests the tapped method's QR,
                // then opens the overlay with a spinner and a blank white image. Event 581 later
                // replaces that image or shows the failure text.
                TcnShareUseData.getInstance().setFanSacnType(false);
                TcnVendIF.getInstance().reqSelectPayMethodIpay88(String.valueOf(dataBean.getCode()), "");
                cl_ipay88_phone_qrcode.setVisibility(View.VISIBLE);
                iv_ipay88_phone_qrcode_loading.setVisibility(View.VISIBLE);
                // initAnim builds a new m_AnimLoad, so each tap spins a fresh animation instead of
                // a cancelled one. It also reloads m_AnimGoods.
                initAnim(m_context);
                iv_ipay88_phone_qrcode_loading.setAnimation(m_AnimLoad);
                iv_ipay88_phone_qrcode.setImageResource(R.color.white);
                text_ipay88_phone_qrcode_loding.setVisibility(View.INVISIBLE);
                Glide.with(m_context).load(dataBean.getImgUrl()).placeholder(dataBean.getImgResources()).into(iv_ipay88_phone_pay_logo);
            }
        });
        recycler_ipay88_phone_title.setAdapter(mAdapterUI8Typ3);
        // Hiding the overlay also lifts the switch lock that showPayType checks.
        iv_ipay88_phone_qrcode_close.setOnClickListener(view -> cl_ipay88_phone_qrcode.setVisibility(View.GONE));
        recycler_ipay88_phone_title.setCanRun(true);  //开始滚动
        recycler_ipay88_phone_title.start();
    }

    /**
     * 初始化recycler
     */
    private void initRecyclerIpay88Type2() {
        recycler_one_type_phone_scan.setBackgroundResource(R.drawable.shape_rectangle_10_stroke_dadada);
        // The list comes from getIpay88ListUI6(-1), and the empty click callback means the items
        // are display-only.
        ArrayList<Ipay88Config.Ipay88DataBean> datas = Ipay88Config.getIpay88ListUI6(-1);
        mAdapterUI8Typ2 = new Ipay88AdapterUI8(m_context, datas, 2, new Ipay88AdapterUI8.RecyclerCallback() {
            @Override
            public void ItemClick(Ipay88Config.Ipay88DataBean dataBean) {
            }
        });
        recycler_one_type_phone_scan.setAdapter(mAdapterUI8Typ2);
        recycler_one_type_phone_scan.setCanRun(true);  //开始滚动
        recycler_one_type_phone_scan.start();
    }

    /**
     * 初始化recycler-双机
     */
    private void initRecyclerIpay88Type1() {
        recycler_ipay88_phone_title.setBackground(null);
        // Unlike type 3, type 1 resets the list height to WRAP_CONTENT before binding. Apart from
        // that, the tap flow is the same as in type 3.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recycler_ipay88_phone_title.getLayoutParams();
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        recycler_ipay88_phone_title.setLayoutParams(layoutParams);
        ArrayList<Ipay88Config.Ipay88DataBean> datas = Ipay88Config.getIpay88ListUI6(0);
        mAdapterUI8Typ1 = new Ipay88AdapterUI8(m_context, datas, 1, new Ipay88AdapterUI8.RecyclerCallback() {
            @Override
            public void ItemClick(Ipay88Config.Ipay88DataBean dataBean) {
                ArrayList<Ipay88Config.Ipay88DataBean> datas = (ArrayList<Ipay88Config.Ipay88DataBean>) mAdapterUI8Typ1.mList;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getCode() == dataBean.getCode()) {
                        datas.get(i).setSelect(1);
                    } else {
                        datas.get(i).setSelect(0);
                    }
                }
                mAdapterUI8Typ1.notifyDataSetChanged();
                TcnShareUseData.getInstance().setFanSacnType(false);
                TcnVendIF.getInstance().reqSelectPayMethodIpay88(String.valueOf(dataBean.getCode()), "");
                cl_ipay88_phone_qrcode.setVisibility(View.VISIBLE);
                iv_ipay88_phone_qrcode_loading.setVisibility(View.VISIBLE);
                initAnim(m_context);
                iv_ipay88_phone_qrcode_loading.setAnimation(m_AnimLoad);
                iv_ipay88_phone_qrcode.setImageResource(R.color.white);
                text_ipay88_phone_qrcode_loding.setVisibility(View.INVISIBLE);
                Glide.with(m_context).load(dataBean.getImgUrl()).placeholder(dataBean.getImgResources()).into(iv_ipay88_phone_pay_logo);
            }
        });
        recycler_ipay88_phone_title.setAdapter(mAdapterUI8Typ1);
        iv_ipay88_phone_qrcode_close.setOnClickListener(view -> cl_ipay88_phone_qrcode.setVisibility(View.GONE));
        recycler_ipay88_phone_title.setCanRun(true);  //开始滚动
        recycler_ipay88_phone_title.start();
    }


    /**
     * @param textColor
     */
    private void clearPayTab(int textColor) {
        /**
         * 二维码 文字
         */
        if (qrcode_text != null) {
            qrcode_text.setTextColor(textColor);
        }
        /**
         * 现金 文字
         */
        if (cash_text != null) {
            cash_text.setTextColor(textColor);
        }
        /**
         * 银行卡 文字
         */
        if (iccard_text != null) {
            iccard_text.setTextColor(textColor);
        }
        if (cl_ipay88 != null) {
            cl_ipay88.setVisibility(View.GONE);
        }

        /**
         * 现金
         */
        if (cash_layout != null) {
            cash_layout.setVisibility(View.GONE);
        }
        /**
         * 银行卡
         */
        if (iccard_layout != null) {
            iccard_layout.setVisibility(View.GONE);
        }

        /**
         * 二维码
         */
        if (pay_type_qrcode != null) {
            pay_type_qrcode.setBackground(null);
        }
        /**
         * 现金
         */
        if (pay_type_cash != null) {
            pay_type_cash.setBackground(null);
        }
        /**
         * 银行卡
         */
        if (pay_type_iccard != null) {
            pay_type_iccard.setBackground(null);
        }
    }

    /**
     * 退出销毁
     */
    private void initDismiss() {
        // 数据清空
        initDataEmpty();

        // 停止各类动画
        stopAnimLoad();

        /* 关闭交易 */
        closeTrade();
    }

    /**
     * 数据清空
     */
    private void initDataEmpty() {
        // 商品名
        if (wmname_tv != null) {
            wmname_tv.setText("");
        }
        // 商品价格
        if (wmprice_tv != null) {
            wmprice_tv.setText("");
        }

        // 支付时间
        if (m_pay_time != null) {
            m_pay_time.setText("");
        }
    }

    /**
     * 设置顶部显示图
     */

    private void setImageView(ImageView img) {
        if (img == null) {
            return;
        }

        String companyLogo = TcnShareUseData.getInstance().getProgramCompanyLogo();
        String advertFolderFromCompanyLogo = TcnUtility.getAdvertFolderFromCompanyLogo(companyLogo);
        String filePath = TcnUtility.getExternalStorageDirectory();
        String path = "file://" + filePath + "/" + advertFolderFromCompanyLogo + "/payView.png";

        Picasso.with(getContext()).load(path).into(img);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Without a selected slot nothing is filled, and the texts keep whatever initDataEmpty or
        // an earlier call left.
        Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (selectCoilInfo == null) {
            return;
        }
        goods_details = selectCoilInfo.getGoods_details_url();
        TcnShareUseData.getInstance().getBoardType();

        // 商品名
        if (wmname_tv != null) {
            wmname_tv.setText(selectCoilInfo.getPar_name());
        }

        // 商品单价
        wmprice_tv.setText(TcnVendIF.getInstance().getShowPrice(selectCoilInfo.getPar_price()));
        // 商品介绍
        if (m_pay_goods_introduction != null) {
            m_pay_goods_introduction.setText(m_context.getString(R.string.app_goods_introduces) + selectCoilInfo.getContent());
        }

        if (cash_goods_total_price != null) {
            cash_goods_total_price.setText(TcnVendIF.getInstance().getShowPrice(selectCoilInfo.getPar_price()));
        }

        if (cash_balance_text != null) {
            // The balance text starts at "0.00" whatever the configured decimal places; setBalance
            // later rewrites it with getPricePoint's zero.
            cash_balance_text.setText("0.00");
        }

        // 加载商品图片
        setGoodsImage();
        detailsImg();
        // The card request is sent automatically only when systemSelectPayM is "0" (its default),
        // the slot id is positive, and no request was sent in this showing. Event 19 calls
        // initData again, but isCarPay stops a second request.
        String systemSelectPayM = TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");
        if (systemSelectPayM.equals("0") && selectCoilInfo != null && selectCoilInfo.getCoil_id() > 0 && !isCarPay) {
            TcnVendIF.getInstance().reqCardPay(selectCoilInfo.getCoil_id(), selectCoilInfo.getPar_price());
            isCarPay = true;
        }
    }

    /**
     * @param openFlag 0-显示选择视图，1-显示二维码视图，2-显示加载视图
     */
    void showFaceview(int openFlag) {

        // The page switch is applied only when all four views are set; otherwise the method
        // returns without changing anything.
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

        switch (openFlag) {
            case SHOWSELECT:
                // The select and code pages stop the spinner. Only the load page starts it, and
                // only if m_AnimLoad exists.
                faceLoad.clearAnimation();

                viewSelect.setVisibility(View.VISIBLE);

                viewCode.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.INVISIBLE);
                break;
            case SHOWCODE:
                faceLoad.clearAnimation();

                viewSelect.setVisibility(View.INVISIBLE);

                viewCode.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.INVISIBLE);
                break;
            case SHOWLOAD:
                viewSelect.setVisibility(View.INVISIBLE);
                viewCode.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.VISIBLE);
                if (m_AnimLoad != null) {
                    faceLoad.startAnimation(m_AnimLoad);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置顶部显示图
     */
    @Override
    public void setBitmapPay() {
        if (pay_advert_image != null) {
            // When the controller reports an advert but has no bitmap, the view is shown with
            // whatever image it already held.
            if (TcnVendIF.getInstance().isHasPayAdvert()) {
                pay_advert_image.setVisibility(View.VISIBLE);
                if (TcnVendIF.getInstance().getPayBitmap() != null)
                    pay_advert_image.setImageBitmap(TcnVendIF.getInstance().getPayBitmap());
            } else {
                pay_advert_image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 顶部商品图片
     */
    private void setGoodsImage() {
        Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (selectCoilInfo == null) {
            return;
        }
        String mImgUrl = selectCoilInfo.getImg_url();
        TcnVendIF.getInstance().LoggerDebug(TAG, "mImgUrl:" + mImgUrl);
        // A null or empty URL gets the empty placeholder directly. Any other URL goes through
        // displayImage, which also receives that placeholder.
        if (mImgUrl == null || "".equals(mImgUrl)) {
            wmsp_img.setImageResource(R.mipmap.empty);
            return;
        }
        TcnVendIF.getInstance().displayImage(mImgUrl, wmsp_img, R.mipmap.empty);

    }


    public void detailsImg() {
        Coil_info selectCoilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
        if (selectCoilInfo == null) {
            return;
        }

        String detailsurl = selectCoilInfo.getGoods_details_url();
        TcnVendIF.getInstance().LoggerDebug(TAG, "detailsurl:" + detailsurl);
        // Without a details URL the image is cleared with resource 0 and its whole container is
        // hidden, so no empty frame is left in the layout.
        if (detailsurl == null || "".equals(detailsurl)) {
            xqtp_img.setImageResource(0);
            img_layout.setVisibility(View.GONE);
            return;
        }
        img_layout.setVisibility(View.VISIBLE);
        TcnVendIF.getInstance().displayImage(detailsurl, xqtp_img, R.mipmap.empty);

    }

    /**
     * 商品动画开始
     */
    private void startAnimGoods() {
        if (wmsp_img == null) {
            return;
        }

        if (m_AnimGoods == null) {
            return;
        }

        // The goods image is made visible before the entry animation plays on it.
        wmsp_img.setVisibility(View.VISIBLE);
        wmsp_img.startAnimation(m_AnimGoods);
    }

    /**
     * 结束商品动画
     */
    private void stopAnimGoods() {

        if (m_AnimGoods != null) {
            m_AnimGoods.cancel();
        }

        // Besides clearing the animation, this also removes any click listener on the goods image.
        if (wmsp_img != null) {
            wmsp_img.setOnClickListener(null);
            wmsp_img.clearAnimation();
        }
    }

    private void startAnimLoad() {
    }

    /**
     * 结束加载动画
     */
    private void stopAnimLoad() {

        // Cancels the shared rotation and hides the QR loading spinner. Event 581 calls this when
        // a QR result arrives, whether it succeeded or not.
        if (m_AnimLoad != null) {
            m_AnimLoad.cancel();
        }

        if (iv_ipay88_phone_qrcode_loading != null) {
            iv_ipay88_phone_qrcode_loading.clearAnimation();
            iv_ipay88_phone_qrcode_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the remaining seconds to the back label. For example, time 30 gives the ui6 back
     * string followed by "(30s)".
     */
    private void setPayTime(int time) {

        if (m_pay_time == null) {
            return;
        }

        if (m_context == null) {
            return;
        }
        if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            m_btn_back.setText(m_context.getString(R.string.ui_base_backs_ui6) + "(" + time + "s" + ")");
        } else {
            m_btn_back.setText(m_context.getString(R.string.ui_base_backs_ui6) + "(" + time + "s" + ")");
        }
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 防止快速点击
            if (TcnUtility.isFastClick()) {
                // One global throttle is applied before any button is handled, so a double tap on
                // a tab or button acts only once.
                return;
            }

            int nButtonId = v.getId();
            if (nButtonId == R.id.pay_back) {// 返回商品列表。
                // Once a card request is out, back uses a longer 4500 ms throttle. When that check
                // trips, a toast is shown and the dialog stays open; otherwise the effective time
                // ends and the dialog closes.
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
            } else if (nButtonId == R.id.btn_confirm_phone_both_machinery_demo_step) {
                //取消掉演示图
                formatBothDemoStep(3);
            } else if (v.getId() == R.id.pay_type_qrcode || v.getId() == R.id.qrcode_text) {
                Log.e(TAG, "onClick: showpayt11111111");
                showPayType(1);
            } else if (v.getId() == R.id.pay_type_cash || v.getId() == R.id.cash_text) {
                showPayType(2);
            } else if (v.getId() == R.id.pay_type_iccard || v.getId() == R.id.iccard_text) {
                // 加载银行卡支付
                if (!isCarPay) {
                    Coil_info coilInfo = TcnVendIF.getInstance().getSelectCoilInfo();
                    if (coilInfo != null && coilInfo.getCoil_id() > 0) {
                        TcnVendIF.getInstance().reqCardPay(coilInfo.getCoil_id(), coilInfo.getPar_price());
                    }
                    isCarPay = true;
                }
                showPayType(3);
            } else if (v.getId() == R.id.cash_balance_cancle) {
                // Coins are refunded through reqSelectCancel unless the no-consumption-no-refund
                // rule is on, in which case only a toast is shown. The dialog closes in both
                // cases.
                if (TcnShareUseData.getInstance().isNoConsumptionNoRefund()) {
                    // 请先消费再退币
                    TcnUtilityUI.getToast(m_context, m_context.getString(R.string.spend_first_refund));
                } else {
                    TcnVendIF.getInstance().reqSelectCancel();
                }

                dismiss();
            } else if (v.getId() == R.id.cash_balance_shopping) {
                // 支付
                setBalance();
                //当前选择货道的信息
                Coil_info coil_info = TcnVendIF.getInstance().getSelectCoilInfo();
                //参数为空时使用当前货道信息
                if (TextUtils.isEmpty(amount)) {
                    slotNo = coil_info.getCoil_id();
                    shipMethod = "0";
                    amount = coil_info.getPar_price();
                    tradeNo = getTradeNoNew();
                }
                if (balance != null && !TextUtils.isEmpty(amount)) {
                    // 余额足够时出货
                    if (balance.compareTo(new BigDecimal(amount)) >= 0) {
                        if (TcnShareUseData.getInstance().isDriveExe()) {
                            if (new BigDecimal(amount).compareTo(new BigDecimal("0")) == 0) {
                                // 出货
                                TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                            } else {
                                TcnVendIF.getInstance().exeComfirPay(1);
                            }
                        } else {
                            // 出货
                            TcnVendIF.getInstance().ship(slotNo, shipMethod, amount, tradeNo);
                        }

                        //清空相关数据
                        slotNo = 0;
                        shipMethod = "";
                        amount = "";
                        tradeNo = "";

                        if (!TcnShareUseData.getInstance().isDriveExe()) {
                            dismiss();
                        }
                    } else {
                        TcnUtilityUI.getToastAndShow(m_context, m_context.getString(R.string.please_continue_to_coin), 1);
                    }
                } else if (balance.compareTo(new BigDecimal(coil_info.getPar_price())) < 0) {
                    TcnUtilityUI.getToastAndShow(m_context, m_context.getString(R.string.please_continue_to_coin), 1);
                }
            }

        }
    }

    private void closeTrade() {
        // The flag passed here is the one show() set to true, unless other code has changed it
        // during the session.
        TcnVendIF.getInstance().closeTrade(UICommon.getInstance().isCanRefund());
    }

    /**
     * 获取交易订单号
     *
     * @return
     */
    public static String getTradeNoNew() {
        // The counter wraps to 0 when it is outside 0..255, and the stored value is advanced by
        // one. For example, a stored 256 yields suffix 0 and stores 1. The result is a 12-digit
        // yyMMddHHmmss time followed by the decimal counter.
        int water = TcnShareUseData.getInstance().getTradeNoWater();
        /* 限制最大 ff: 255 */
        if (water > 0xff || water < 0) {
            water = 0;
        }
        TcnShareUseData.getInstance().setTradeNoWater(water + 1);
        return TcnUtility.getTime("yyMMddHHmmss") + String.valueOf(water);
    }

    @Override
    public void anim() {

        // Runs only on the SCREEN_INCH[1] layout and only when anim_pay is set. It plays on the
        // goods image and closes the dialog when the animation ends.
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
                        dismiss();
                    }
                });
                wmsp_img.startAnimation(anim_pay);
            }
        }
    }

    @Override
    public void setButtonBackEnable(boolean bEnable) {
        if (m_btn_back != null) {
            m_btn_back.setEnabled(bEnable);
        }
    }

    /**
     * Holds the last amount read by setBalance. The shopping button compares the price against it.
     */
    private BigDecimal balance = new BigDecimal("0");
    private String mUnit = "";
    private boolean isUnit = false;
    private BalanceListener balanceListener;

    @Override
    public void setBalance() {
        // In drive-exe mode the exe balance is shown, with the unit placed according to isUnit.
        // The refund button is hidden and the method returns before any cash check.
        if (TcnShareUseData.getInstance().isDriveExe()) {
            String balace = TcnVendIF.getInstance().getExeBalance();
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.VISIBLE);
            }
            cash_goods_total_layout.setVisibility(View.VISIBLE);
            cash_balance_btn_layout.setVisibility(View.VISIBLE);
            if (cash_balance_cancle != null) {
                cash_balance_cancle.setVisibility(View.GONE);
            }
            BigDecimal bigBalanceVar = new BigDecimal("0");
            if (!TextUtils.isEmpty(balace)) {
                bigBalanceVar = new BigDecimal(balace);
            }

            String show = bigBalanceVar.toString();
            // Only a zero with scale 0 prints as "0" and gets replaced by the configured zero,
            // such as "0.00". A value parsed from "0.00" keeps its scale and is shown as it is.
            if (show.equals("0")) {
                show = getPricePoint();
            }
            if (isUnit) { //金钱符号后置
                cash_balance_text.setText(TcnVendIF.getInstance().setConversionPrice(show) + mUnit);
            } else {
                cash_balance_text.setText(mUnit + TcnVendIF.getInstance().setConversionPrice(show));
            }
            balance = bigBalanceVar;
            return;
        }
        // When cash pay is closed, the balance row is hidden and balance keeps its previous value.
        if (!TcnShareUseData.getInstance().isCashPayOpen()) {
            if (cash_balance_layout != null) {
                cash_balance_layout.setVisibility(View.GONE);
            }
            return;
        }
        if (cash_balance_text != null) {
            //获取到纸币金额
            String bsBalance = TcnVendIF.getInstance().getBalance();
            String temporaryBsBalance = TcnVendIF.getInstance().getTemporaryBsBalance();
            //是否有余额
            if (TextUtils.isEmpty(bsBalance) && TextUtils.isEmpty(temporaryBsBalance)) {
                cash_balance_layout.setVisibility(View.GONE);
                cash_goods_total_layout.setVisibility(View.GONE);
                cash_balance_btn_layout.setVisibility(View.GONE);
            } else {
                if (cash_balance_layout != null) {
                    cash_balance_layout.setVisibility(View.VISIBLE);
                }
                cash_goods_total_layout.setVisibility(View.VISIBLE);
                cash_balance_btn_layout.setVisibility(View.VISIBLE);
                BigDecimal bigBalance = new BigDecimal("0"); //纸币金额
                //如果纸币余额为空直接显示0
                if (!TextUtils.isEmpty(bsBalance)) { //转化为大金额
                    bigBalance = new BigDecimal(bsBalance);
                }

                String show = bigBalance.toString();
                if (show.equals("0")) {
                    show = getPricePoint();
                }
                cash_balance_text.setText(TcnVendIF.getInstance().getShowPrice(show));
                balance = bigBalance;
            }
        }
    }

    /**
     * 获取配置的小数点位
     *
     * @return
     */
    private String getPricePoint() {
        // Maps the configured decimal count to a zero string: 1 gives "0.0", 2 gives "0.00", 3
        // gives "0.000", and any other count gives "0".
        int pointPos = TcnShareUseData.getInstance().getPricePointCount();
        if (pointPos == 1) {
            return "0.0";
        } else if (pointPos == 2) {
            return "0.00";
        } else if (pointPos == 3) {
            return "0.000";
        } else {
            return "0";
        }
    }

    protected String getStringSkin(int id) {
        // Strings are resolved through SkinUtil, so skinned text replaces the plain resource.
        return SkinUtil.getSkinString(getContext(), id);
    }

    //货道编号
    private int slotNo = 0;
    private String shipMethod;
    private String tradeNo = "";

    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Dispatches on the controller's event id. Several ids just dismiss the dialog, and
            // the others refresh data, balance, QR images or the refund prompt.
            switch (cEventInfo.m_iEventID) {
                case 16:
                case 17: {
                    dismiss();
                    break;
                }
                // Reloads goods data for the now-selected slot. isCarPay stops this from sending a
                // second card request.
                case 19: {
                    initData();
                    break;
                }
                case 34: {// 倒计时
                    // m_lParam1 carries the seconds left. At zero or below the dialog closes; any
                    // other value updates the back label.
                    if (cEventInfo.m_lParam1 <= 0) {
                        dismiss();
                    } else {
                        setPayTime(cEventInfo.m_lParam1);
                    }
                    break;
                }
                case 49:
                case 78:
                case 79:
                case 80:
                case 310:
                case 311:
                case 312:
                case 324: {
                    // Each of these ids only refreshes the balance display and the stored balance.
                    setBalance();
                    break;
                }
                case 190: {
                    // Event 190 closes the dialog only when m_lParam2 is 199; other values are
                    // ignored.
                    if (cEventInfo.m_lParam2 == 199) {
                        dismiss();
                    }
                    break;
                }
                case 192:
                    TcnLog.getInstance().LoggerInfo("ICE", TAG, "VendEvent", "反扫返回aaa   :  " + cEventInfo.toString());
                    // 仅在二维码页面接受反扫数据
                    if (mPayType != 1) {
                        TcnLog.getInstance().LoggerInfo("TAG", TAG, "VendEvent", "不在二维码页面，反扫数据不接受");
                        return;
                    }
                    //返回了 扫码结果
                    if (TextUtils.isEmpty(cEventInfo.m_lParam4) || cEventInfo.m_lParam4.length() <= 4) {
                        return;
                    }
                    if (TcnShareUseData.getInstance().getScanSupportType() == 1 || TcnShareUseData.getInstance().getScanSupportType() == 0) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_open_merchant_scan));
                        return;
                    }
                    //如果在2s内扫了多次，只处理一次
                    if (System.currentTimeMillis() - qrTimeLong < 2000 && isScanned) {
                        return;
                    }
                    // isScanned stays true after the first accepted scan, so from then on only the
                    // 2-second window limits repeat scans.
                    isScanned = true;
                    TcnLog.getInstance().LoggerInfo("ICE", TAG, "VendEvent", "反扫返回   :  " + cEventInfo.toString());
                    qrTimeLong = System.currentTimeMillis();
                    // The code is stored in shared data before the delayed pay request runs.
                    TcnShareUseData.getInstance().setFanSacnQR(cEventInfo.m_lParam4);
                    TcnLog.getInstance().LoggerInfo("ICE", TAG, "VendEvent", "反扫返回222   :  " + TcnShareUseData.getInstance().getFanSacnQR());

                    //支付中
                    ToastUtils.show(m_context, getContext().getString(R.string.app_thepayment_ui6));
                    // The pay request is posted one second later on its own main-thread handler,
                    // while dismiss() on the next line runs immediately, so clearing timeHandler
                    // does not drop it.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 反扫支付
                            TcnVendIF.getInstance().requestIpay88Pay(TextUtils.isEmpty(cEventInfo.m_lParam4) ? "0" : cEventInfo.m_lParam4);
                        }
                    }, 1000);

                    dismiss();
                    break;

                case 316: {
                    // Cash is preferred when its tab may show. Card comes next when a device
                    // exists, and nothing is switched if its tab is hidden. QR is used only when
                    // there is no card device. showPayType may still refuse while the QR overlay
                    // is open.
                    if (cashShow) {
                        showPayType(2);
                    } else if (TcnVendIF.getInstance().isCardExist()) {
                        if (cardShow) {
                            showPayType(3);
                        }
                    } else {
                        showPayType(1);
                    }
                    // The ship parameters are stored before setBalance, so the shopping button
                    // uses this event's amount rather than the slot price.
                    slotNo = cEventInfo.m_lParam1;
                    shipMethod = cEventInfo.m_lParam6;
                    amount = cEventInfo.m_lParam5;
                    tradeNo = cEventInfo.m_lParam7;
                    setBalance();
                    break;
                }

                case 326:
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        // A positive amount is shown as a toast with the unit in front of or
                        // behind it. Zero or less closes the refund prompt and refreshes the
                        // balance, unless moneyIncome was set. In that case the flag is cleared
                        // and this one refresh is skipped.
                        if (new BigDecimal(cEventInfo.m_lParam4).compareTo(BigDecimal.ZERO) > 0) {
                            if (isUnit) { //金钱符号后置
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
                    break;

                case 328:
                    if (mRefundBSWmDialog == null) {
                        mRefundBSWmDialog = new RefundBSWmDialog(m_context);
                    }
                    // setType is applied on every event, even when the prompt is already showing.
                    // The listener is attached and show() is called only when the prompt is not
                    // showing.
                    mRefundBSWmDialog.setType(cEventInfo.m_lParam2);
                    if (mRefundBSWmDialog != null && !mRefundBSWmDialog.isShowing()) {
                        mRefundBSWmDialog.setBalanceListener(new RefundBSWmDialog.BalanceListener() {
                            @Override
                            public void setResult(boolean result) {
                                // moneyIncome is recorded only while an outer BalanceListener
                                // exists, and the result is then forwarded to it.
                                if (DialogPayWmUI6.this.balanceListener != null) {
                                    moneyIncome = result;
                                    DialogPayWmUI6.this.balanceListener.setResult(result);
                                }
                            }
                        });
                        mRefundBSWmDialog.show();
                    }
                    break;

                case 450: {
                    dismiss();
                    break;
                }

                case 463: {
                    // m_lParam1 of 0 shows the card balance text from m_lParam4, and 1 closes the
                    // dialog.
                    if (cEventInfo.m_lParam1 == 0) {
                        if (iccard_balance_text != null) {
                            iccard_balance_text.setText(m_context.getString(R.string.ui_base_balance) + cEventInfo.m_lParam4);
                        }
                    } else if (cEventInfo.m_lParam1 == 1) {
                        dismiss();
                    }
                    break;
                }

                case 581:
                    TcnVendIF.getInstance().LoggerDebug(TAG, "ipay88正扫返回   " + cEventInfo.toString() + "\n ipay88type" + ipay88Type);
                    // Nothing is drawn once the activity is finishing or ipay88 pay is closed. The
                    // spinner stops first, so it ends even when the QR fails.
                    if (m_context != null && !m_context.isFinishing()) {
                        //显示二维码
                        if (TcnShareUseData.getInstance().isIpay88PayOpen()) {
                            //取消loding
                            stopAnimLoad();
                            // 二维码支付链接
                            if (1 == cEventInfo.m_lParam1 || 2 == cEventInfo.m_lParam1) {
                                String payUrl = cEventInfo.m_lParam4;
                                //生成二维码
                                Bitmap bitmap = QrCode.createQRImage(payUrl, 300, 300, null);
                                if (bitmap == null) {
                                    bitmap = QrCode.base64ToBitmap(payUrl, 3000, 3000);
                                }
                                // Only types 1 and 3 receive the image. Type 2 has no QR view, so
                                // its panel is left unchanged.
                                if (ipay88Type == 1) {
                                    Glide.with(m_context).load(bitmap).into(iv_ipay88_phone_qrcode);
                                    //隐藏加载失败文案
                                    text_ipay88_phone_qrcode_loding.setVisibility(View.INVISIBLE);
                                } else if (ipay88Type == 3) {
                                    Log.e(TAG, "VendEvent:11111111111 ");
                                    Glide.with(m_context).load(bitmap).into(iv_ipay88_phone_qrcode);
                                    //隐藏加载失败文案
                                    text_ipay88_phone_qrcode_loding.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Any m_lParam1 other than 1 or 2 shows the fallback image and
                                // makes the failure text visible.
                                if (ipay88Type == 1) {
                                    Glide.with(m_context).load(R.mipmap.juy).into(iv_ipay88_phone_qrcode);
                                    //显示加载失败文案
                                    text_ipay88_phone_qrcode_loding.setVisibility(View.VISIBLE);
                                } else if (ipay88Type == 3) {
                                    Glide.with(m_context).load(R.mipmap.juy).into(iv_ipay88_phone_qrcode);
                                    //显示加载失败文案
                                    text_ipay88_phone_qrcode_loding.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                    break;

                case 1630:
                    // Values 1 to 3 are accepted without any action; only 4 closes the dialog.
                    if (cEventInfo.m_lParam1 == 1 || cEventInfo.m_lParam1 == 2 || cEventInfo.m_lParam1 == 3) {
                    } else if (cEventInfo.m_lParam1 == 4) {
                        dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Set from getScanSupportType each time the QR tab opens. Event 581 reads it to decide where
     * the QR image goes.
     */
    int ipay88Type = 0;
    private boolean isFanScan = false;
    private String mFansao = "";
    /**
     * isScanned and qrTimeLong debounce scanned codes in event 192.
     */
    private boolean isScanned = false;
    private long qrTimeLong;
    private boolean ipay88OpenFlag = false;
    /**
     * Steps 1 and 2 alternate in the demo, and 3 is final: once reached, the demo stays hidden.
     */
    private int bothDemoStep = 1;
    /**
     * Tags demo runnables on timeHandler so that removeCallbacksAndMessages(demoToken) cancels
     * only the demo, not the countdown ticks.
     */
    private final Object demoToken = new Object();
    /**
     * Set from the refund prompt's result. Event 326 uses it to skip one balance refresh and then
     * clears it.
     */
    private boolean moneyIncome = false;

    private void formatBothDemoStep(int type) {
        Log.e(TAG, "formatBothDemoStep: 111111111111111   " + type + "  " + bothDemoStep);
        // After any call with 3, every later call lands here. Showing QR type 1 or type 2, or
        // tapping the demo confirm button, therefore stops the demo for good on this instance.
        if (type == 3 || bothDemoStep == 3) {
            bothDemoStep = 3;
            cl_ipay88_phone_both_machinery_demo.setVisibility(View.GONE);
        } else {
            bothDemoStep = type;
            // Pending demo steps are removed first, so picking type 3 twice still leaves a single
            // cycle running.
            timeHandler.removeCallbacksAndMessages(demoToken);
            Log.e(TAG, "formatBothDemoStep: 22222222222222");
            if (bothDemoStep == 1) {
                cl_ipay88_phone_both_machinery_demo.setVisibility(View.VISIBLE);
                tv_phone_both_machinery_demo_type.setText(m_context.getString(R.string.app_ui8_pay_type1));
                tv_phone_both_machinery_demo_tip.setText(m_context.getString(R.string.app_ui8_pay_type1_tip));
                iv_phone_both_machinery_demo_machinery.setVisibility(View.VISIBLE);
                iv_phone_both_machinery_demo_phone.setVisibility(View.GONE);
                Glide.with(iv_phone_both_machinery_demo_machinery).asGif().load(R.drawable.gif_pay_demo_machinery_scan).into(iv_phone_both_machinery_demo_machinery);
                Log.e(TAG, "formatBothDemoStep: 33333333333333");
                // postAtTime with the token switches to step 2 after 3000 ms, and step 2 switches
                // back to step 1. Each step lasts about 3 s until step 3 or dismiss() ends the
                // cycle.
                timeHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // A queued step does nothing once the activity is finishing.
                        if (m_context != null && !m_context.isFinishing()) {
                            formatBothDemoStep(2);
                        }
                    }
                }, demoToken, SystemClock.uptimeMillis() + 3000);
            } else if (bothDemoStep == 2) {
                cl_ipay88_phone_both_machinery_demo.setVisibility(View.VISIBLE);
                tv_phone_both_machinery_demo_type.setText(m_context.getString(R.string.app_ui8_pay_type2));
                tv_phone_both_machinery_demo_tip.setText(m_context.getString(R.string.app_ui8_pay_type2_tip));
                iv_phone_both_machinery_demo_machinery.setVisibility(View.GONE);
                iv_phone_both_machinery_demo_phone.setVisibility(View.VISIBLE);
                Glide.with(iv_phone_both_machinery_demo_phone).asGif().load(R.drawable.gif_pay_demo_phone_scan).into(iv_phone_both_machinery_demo_phone);
                Log.e(TAG, "formatBothDemoStep: 4444444444");
                timeHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        if (m_context != null && !m_context.isFinishing()) {
                            formatBothDemoStep(1);
                        }
                    }
                }, demoToken, SystemClock.uptimeMillis() + 3000);
            }
        }
    }

    public void setBalanceListener(BalanceListener balanceListener) {
        // Replaces the listener that the refund prompt's result is forwarded to in event 328.
        this.balanceListener = balanceListener;
    }
}
